/*
 * Groups three IntegralSortData values under week, today and total, each pairing a num string with
 * a total string.
 */
package com.minotor.app.bean;

public class IntegralSortBean {


    private IntegralSortData week;
    private IntegralSortData today;
    /**
     * The outer total field holds a whole IntegralSortData, while each IntegralSortData has its
     * own String total. The same name therefore means different types at the two levels, and each
     * level is set on its own.
     */
    private IntegralSortData total;

    public IntegralSortData getToday() {
        return today;
    }

    public void setToday(IntegralSortData today) {
        this.today = today;
    }

    public IntegralSortData getWeek() {
        return week;
    }

    public void setWeek(IntegralSortData week) {
        this.week = week;
    }

    public IntegralSortData getTotal() {
        return total;
    }

    public void setTotal(IntegralSortData total) {
        this.total = total;
    }


    public class IntegralSortData {

        private String num;
        private String total;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
