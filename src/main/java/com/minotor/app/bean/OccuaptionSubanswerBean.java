/*
 * Serializable result summary: an overall bl, counts for single and doubles with their dui and cuo
 * splits, a Level with its own level and msg, and a Coursebase with name, filepath and count.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class OccuaptionSubanswerBean implements Serializable {
    /**
     * All counts are ints and read 0 when unset. Nothing here checks that single_dui plus
     * single_cuo equals single, or the same for doubles.
     */
    private int bl;
    private int single;
    private int single_dui;
    private int single_cuo;
    private int doubles;
    private int doubles_dui;
    private int doubles_cuo;
    private Level level;
    private Coursebase coursebase;

    public int getBl() {
        return bl;
    }

    public int getSingle() {
        return single;
    }

    public int getSingle_dui() {
        return single_dui;
    }

    public int getSingle_cuo() {
        return single_cuo;
    }

    public int getDoubles() {
        return doubles;
    }

    public int getDoubles_dui() {
        return doubles_dui;
    }

    public int getDoubles_cuo() {
        return doubles_cuo;
    }

    public Level getLevel() {
        return level;
    }

    public Coursebase getCoursebase() {
        return coursebase;
    }

    /**
     * Level and Coursebase implement Serializable because they are fields of a Serializable class.
     * Without it, serializing the outer object throws NotSerializableException whenever either
     * field is non-null.
     */
    public static class Level implements Serializable {
        private String level;
        private String msg;

        public String getLevel() {
            return level;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class Coursebase implements Serializable {
        private String name;
        private String filepath;
        private String count;

        public String getName() {
            return name;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getCount() {
            return count;
        }
    }
}
