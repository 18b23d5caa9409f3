/*
 * Holds a name, a headico String and a list of image Strings. There are no setters, and the list
 * is null unless it is filled.
 */
package com.minotor.app.bean;

import java.util.List;

public class CourseManyWorksBean {
    private String name;
    private String headico;
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getHeadico() {
        return headico;
    }

    public List<String> getImages() {
        return images;
    }
}
