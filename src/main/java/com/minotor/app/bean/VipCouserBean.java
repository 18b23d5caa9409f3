/*
 * Holds id, name, code, a double percentages and play_time, three lists and three booleans. The
 * date and dian lists and the is_integral, showVip and showDB flags have setters, so they can be
 * replaced or toggled after creation; the rest are read-only.
 */
package com.minotor.app.bean;

import java.util.List;

public class VipCouserBean {
    private String id;
    private String name;
    private String code;
    /**
     * A double rather than a string, so it can go straight into arithmetic; defaults to 0.0.
     */
    private double percentages;
    private String play_time;
    private boolean is_integral;
    private List<FreeDaybean> date;
    private List<GetDianBean> dian;
    private List<MyCouserListBean> weekList;
    /**
     * showVip and showDB start false until their setters run.
     */
    private boolean showVip;
    private boolean showDB;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public double getPercentages() {
        return percentages;
    }

    public String getPlay_time() {
        return play_time;
    }

    public boolean isIs_integral() {
        return is_integral;
    }

    public void setIs_integral(boolean is_integral) {
        this.is_integral = is_integral;
    }

    public List<FreeDaybean> getDate() {
        return date;
    }

    public void setDate(List<FreeDaybean> date) {
        this.date = date;
    }

    public List<GetDianBean> getDian() {
        return dian;
    }

    public void setDian(List<GetDianBean> dian) {
        this.dian = dian;
    }

    public List<MyCouserListBean> getWeekList() {
        return weekList;
    }

    public boolean isShowVip() {
        return showVip;
    }

    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    public boolean isShowDB() {
        return showDB;
    }

    public void setShowDB(boolean showDB) {
        this.showDB = showDB;
    }
}
