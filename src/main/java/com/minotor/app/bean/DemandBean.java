/*
 * Response wrapper that pairs a numeric code and a message with a list of entries.
 */
package com.minotor.app.bean;

import java.util.List;

public class DemandBean {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Adds nothing, so each entry carries exactly the fields of GetDianBean.
     */
    public static class Data extends GetDianBean {
    }
}
