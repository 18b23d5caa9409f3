/*
 * Profile data for one user: identity, headico and back_pic images, area, counts, text fields and
 * a list of honor strings. Most fields are read-only; only fans and is_friend have setters, so
 * those are the values code can adjust in place.
 */
package com.minotor.app.bean;

import java.util.List;

public class GetUserInfoBean {
    private String id;
    private String name;
    private String headico;
    private String back_pic;
    private String area_id;
    /**
     * sex and level are ints, so unset values read as 0 rather than null.
     */
    private int sex;
    private int level;
    private String usesig;
    private int fans;
    private int follow;
    /**
     * heart, integral and bs are strings, unlike fans and follow, so numeric use needs parsing and
     * a null check.
     */
    private String heart;
    private String integral;
    private String bs;
    private String base_name;
    private String classmat_name;
    private List<String> honor;
    private boolean is_friend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadico() {
        return headico;
    }

    public String getBack_pic() {
        return back_pic;
    }

    public String getArea_id() {
        return area_id;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public String getUsesig() {
        return usesig;
    }

    public int getFans() {
        return fans;
    }

    /**
     * Changing fans does not touch is_friend or follow; callers keep related values consistent
     * themselves.
     */
    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollow() {
        return follow;
    }

    public String getHeart() {
        return heart;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBs() {
        return bs;
    }

    public String getBase_name() {
        return base_name;
    }

    public String getClassmat_name() {
        return classmat_name;
    }

    public List<String> getHonor() {
        return honor;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }
}
