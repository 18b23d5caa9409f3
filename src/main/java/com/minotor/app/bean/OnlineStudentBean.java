/*
 * Holds a count and a userlist of entries, each with userId, userType, nick and pic strings, all
 * read-only.
 */
package com.minotor.app.bean;

import java.util.List;

public class OnlineStudentBean {
    /**
     * count is held apart from userlist and can differ from userlist.size(); nothing here keeps
     * them equal.
     */
    private int count;
    private List<OnlineStudentEntityBean> userlist;

    public int getCount() {
        return count;
    }

    public List<OnlineStudentEntityBean> getUserlist() {
        return userlist;
    }

    public static class OnlineStudentEntityBean {
        private String userId;
        private String userType;
        private String nick;
        private String pic;

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }
    }
}
