/*
 * Holds a count plus a list of user entries, each with id, name, headico, an int level and two
 * flags, is_gz and is_bgz.
 */
package com.minotor.app.bean;

import java.util.List;

public class FansDetailsListBean {
    private int count;
    /**
     * Nothing ties count to list.size(), so code that needs the number of loaded entries should
     * use the list itself.
     */
    private List<FansDetailsListData> list;

    public int getCount() {
        return count;
    }

    public List<FansDetailsListData> getList() {
        return list;
    }

    public static class FansDetailsListData {
        private String id;
        private String name;
        private String headico;
        private int level;
        private boolean is_gz;
        private boolean is_bgz;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadico() {
            return headico;
        }

        public int getLevel() {
            return level;
        }

        public boolean isIs_gz() {
            return is_gz;
        }

        /**
         * is_gz is the only mutable field, so a row can flip it in place. is_bgz keeps whatever
         * value the object was built with.
         */
        public void setIs_gz(boolean is_gz) {
            this.is_gz = is_gz;
        }

        public boolean isIs_bgz() {
            return is_bgz;
        }
    }
}
