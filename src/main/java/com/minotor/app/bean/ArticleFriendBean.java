/*
 * The same shape as ArticleBean with fewer fields per entry: a count plus ArticleFriendData items
 * holding id, title, image, creat_time and views as Strings with only getters. Nothing here checks
 * count against list.
 */
package com.minotor.app.bean;

import java.util.List;

public class ArticleFriendBean {
    private int count;
    private List<ArticleFriendData> list;

    public int getCount() {
        return count;
    }

    public List<ArticleFriendData> getList() {
        return list;
    }

    public static class ArticleFriendData {
        private String id;
        private String title;
        private String image;
        private String creat_time;
        private String views;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getViews() {
            return views;
        }
    }
}
