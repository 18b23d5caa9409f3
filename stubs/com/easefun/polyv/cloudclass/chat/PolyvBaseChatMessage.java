package com.easefun.polyv.cloudclass.chat;

/**
 * Stand-in part shared by the live-class SDK's chat messages, events and histories: the sender
 * (JSON key "user", read with Gson) and the message content as displayed (text with its emoji
 * spans), set by whoever shows the message.
 */
public abstract class PolyvBaseChatMessage {
    private UserBean user;
    private transient Object[] objects;

    public UserBean getUser() {
        return user;
    }

    public Object[] getObjects() {
        return objects;
    }

    public void setObjects(Object... objects) {
        this.objects = objects;
    }

    public static class UserBean {
        private String userType;
        private String actor;
        private String nick;
        private String pic;
        private String userId;
        private AuthorizationBean authorization;

        public String getUserType() {
            return userType;
        }

        public String getActor() {
            return actor;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public String getUserId() {
            return userId;
        }

        public AuthorizationBean getAuthorization() {
            return authorization;
        }

        public static class AuthorizationBean {
            private String actor;
            private String fColor;
            private String bgColor;

            public String getActor() {
                return actor;
            }

            public String getFColor() {
                return fColor;
            }

            public String getBgColor() {
                return bgColor;
            }
        }
    }
}
