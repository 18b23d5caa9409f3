/*
 * A count and a list of ArticleDataBean entries, each a read-only article summary. Every entry
 * field, views and creat_time included, is a String with only a getter. count is an int kept apart
 * from list, so it need not match the list's size, and list stays null if it is never filled.
 */
package com.minotor.app.bean;

import java.util.List;

public class ArticleBean {
    private int count;
    private List<ArticleDataBean> list;

    public int getCount() {
        return count;
    }

    public List<ArticleDataBean> getList() {
        return list;
    }

    public static class ArticleDataBean {
        private String id;
        private String title;
        private String description;
        private String image;
        private String cate_title;
        private String creat_time;
        private String views;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getCate_title() {
            return cate_title;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getViews() {
            return views;
        }
    }
}
