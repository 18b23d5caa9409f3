/*
 * Describes one list item that can carry child items of its own type through list, so items can
 * nest into a tree. The type value is what getItemType hands to the adapter library's multi-type
 * adapter, and getType returns the same field, so the two always agree. The remaining fields are
 * plain values with no logic between them.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyCouserListBean implements MultiItemEntity {

    /**
     * Reads 0 until setType is called; it is the single source for both getItemType and getType.
     */
    private int type;
    private boolean isOpen;
    private String id;
    /**
     * Primitive long, reading 0 until set.
     */
    private long timeInMillis;
    private int percentages;
    private int shouPostion = -1; // 展开的 position，-1 表示全部收起
    private List<FreeDaybean> freeDay;
    private List<MyCouserListBean> list; // 子项
    private boolean is_integral;
    private String date_time;
    private String lq_id;

    public String getDate_time() {
        return date_time;
    }

    public List<FreeDaybean> getFreeDay() {
        return freeDay;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same field as getType, so changing the view type only needs setType.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<MyCouserListBean> getList() {
        return list;
    }

    public String getLq_id() {
        return lq_id;
    }

    public int getPercentages() {
        return percentages;
    }

    public int getShouPostion() {
        return shouPostion;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public int getType() {
        return type;
    }

    public boolean isIs_integral() {
        return is_integral;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setFreeDay(List<FreeDaybean> freeDay) {
        this.freeDay = freeDay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_integral(boolean is_integral) {
        this.is_integral = is_integral;
    }

    public void setList(List<MyCouserListBean> list) {
        this.list = list;
    }

    public void setLq_id(String lq_id) {
        this.lq_id = lq_id;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPercentages(int percentages) {
        this.percentages = percentages;
    }

    public void setShouPostion(int shouPostion) {
        this.shouPostion = shouPostion;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public void setType(int type) {
        this.type = type;
    }


}
