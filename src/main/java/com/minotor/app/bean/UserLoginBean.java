/*
 * Models a login reply: an int code, a msg, a url and a nested DataBean holding the user's profile
 * and account values. Only the nested DataBean implements Serializable, so it alone can go through
 * Java serialization; the outer wrapper cannot. Every field has a getter and none has a setter, so
 * nothing outside the class changes them except reflection.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class UserLoginBean {
    private int code;
    private String msg;
    private String url;
    /**
     * Defaults to null when never assigned, and getData returns it as is, so callers check for
     * null before reading profile values.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so instances exist without an outer UserLoginBean and can be kept on their
     * own after login.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String password;
        private String name;
        private String age;
        private String hobby;
        private String sex;
        private String tel;
        private String email;
        private String zhiye;
        private String headico;
        private String token_app;
        private String zsk;
        private String stk;
        /**
         * This code is a String, separate from the outer class's int code of the same name.
         */
        private String code;
        private String area_id;
        private String is_sign;
        /**
         * integral, integral_total, heart and level are ints and default to 0 when never assigned;
         * the other values are strings and default to null.
         */
        private int integral;
        private int integral_total;
        private int heart;
        private int level;
        private String widget;
        private String widget_id;
        private String matrixcode;
        private String gw_first_wx;
        private String usesig;
        private String s_type;

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getHobby() {
            return hobby;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getZhiye() {
            return zhiye;
        }

        public String getHeadico() {
            return headico;
        }

        public String getToken_app() {
            return token_app;
        }

        public String getZsk() {
            return zsk;
        }

        public String getStk() {
            return stk;
        }

        public String getCode() {
            return code;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIntegral_total() {
            return integral_total;
        }

        public int getHeart() {
            return heart;
        }

        public int getLevel() {
            return level;
        }

        public String getWidget() {
            return widget;
        }

        public String getWidget_id() {
            return widget_id;
        }

        public String getMatrixcode() {
            return matrixcode;
        }

        public String getGw_first_wx() {
            return gw_first_wx;
        }

        public String getUsesig() {
            return usesig;
        }

        public String getS_type() {
            return s_type;
        }
    }
}
