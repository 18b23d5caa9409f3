/*
 * One page of activity posts, holding a total next to a data list of ActivitiesDetailsData
 * entries. Each entry's counts are Strings. Only parise, com_num and is_praise have setters, so
 * these are the only values a screen can change on a loaded entry.
 */
package com.minotor.app.bean;

import java.util.List;

public class ActivitiesDetailsPageBean {
    /**
     * total is kept separately from data, so it need not equal data.size().
     */
    private int total;
    private List<ActivitiesDetailsData> data;

    public int getTotal() {
        return total;
    }

    public List<ActivitiesDetailsData> getData() {
        return data;
    }

    public static class ActivitiesDetailsData {
        private String id;
        private String title;
        private String nickname;
        private String headico;
        private String creat_time;
        private List<String> images;
        private String views;
        private String parise;
        private String com_num;
        /**
         * is_praise and parise are independent: flipping one through its setter does not adjust
         * the other, so a caller updating both must call both setters.
         */
        private boolean is_praise;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadico() {
            return headico;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public List<String> getImages() {
            return images;
        }

        public String getViews() {
            return views;
        }

        public String getParise() {
            return parise;
        }

        public void setParise(String parise) {
            this.parise = parise;
        }

        public String getCom_num() {
            return com_num;
        }

        public void setCom_num(String com_num) {
            this.com_num = com_num;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }
    }
}
