/*
 * Read-only entry with strings id, name, type, status, total, dui and time, plus an int over.
 */
package com.minotor.app.bean;

public class MyAnswerBean {
    private String id;
    private String name;
    private String type;
    private String status;
    private String total;
    private String dui;
    /**
     * over is the only int, so it reads 0 when unset while the string fields read null.
     */
    private int over;
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getDui() {
        return dui;
    }

    public int getOver() {
        return over;
    }

    public String getTime() {
        return time;
    }
}
