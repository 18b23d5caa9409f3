/*
 * Serializable question entry with id, type, title and a list of OptionsBean choices, plus local
 * state. select and position have setters, so code can record a choice and an index on the entry
 * itself.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class OccupationSubjectBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private List<OptionsBean> options;
    private String select;
    private int position;
    /**
     * rightAndWrong has only a getter, so it stays false unless set reflectively.
     */
    private boolean rightAndWrong;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getRightAndWrong() {
        return rightAndWrong;
    }

    /**
     * Each option keeps is_true as a string, not a boolean, so callers compare its text.
     */
    public static class OptionsBean implements Serializable {
        private String id;
        private String content;
        private String is_true;
        private String bs;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getIs_true() {
            return is_true;
        }

        public String getBs() {
            return bs;
        }
    }
}
