/*
 * A named item with a filepath and a list of AuditionList options, each holding price and time as
 * Strings. select is the only writable field in each option; nothing here clears the other
 * options, so keeping a single option selected is up to callers.
 */
package com.minotor.app.bean;

import java.util.List;

public class AuditionListBean {
    private String name;
    private String filepath;
    private List<AuditionList> list;

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public List<AuditionList> getList() {
        return list;
    }

    public static class AuditionList {
        private String id;
        private String price;
        private String time;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
