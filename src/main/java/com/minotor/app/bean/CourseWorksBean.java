/*
 * One work with an id, a thum String and a list of image Strings. is_praise is the only writable
 * field, and no praise count is kept here, so toggling it changes nothing else.
 */
package com.minotor.app.bean;

import java.util.List;

public class CourseWorksBean {
    private String id;
    private String thum;
    private List<String> images;
    private boolean is_praise;

    public String getId() {
        return id;
    }

    public String getThum() {
        return thum;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
