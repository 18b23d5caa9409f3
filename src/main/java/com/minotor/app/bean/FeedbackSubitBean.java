/*
 * Response wrapper with a numeric code, a message and a list of strings as its data payload.
 */
package com.minotor.app.bean;

import java.util.List;

public class FeedbackSubitBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
