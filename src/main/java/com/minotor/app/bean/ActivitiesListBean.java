/*
 * A list of activities with a total count. Each ActivitiesBean carries display Strings, and also
 * now, start_time and end_time as long values. An activity's position relative to its time window
 * can therefore be found by comparing now with the two bounds, with no parsing.
 */
package com.minotor.app.bean;

import java.util.List;

public class ActivitiesListBean {
    private int total;
    private List<ActivitiesBean> data;

    public int getTotal() {
        return total;
    }

    public List<ActivitiesBean> getData() {
        return data;
    }

    public static class ActivitiesBean {
        private String id;
        private String title;
        private String image;
        private String h5;
        private String views;
        private String signs;
        private String parise;
        /**
         * now belongs to each item, so comparing it with start_time and end_time does not involve
         * the device clock; all three share whatever unit they arrive in.
         */
        private long now;
        private long start_time;
        private long end_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getH5() {
            return h5;
        }

        public String getViews() {
            return views;
        }

        public String getSigns() {
            return signs;
        }

        public String getParise() {
            return parise;
        }

        public long getNow() {
            return now;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
