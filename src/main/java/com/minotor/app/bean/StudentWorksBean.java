/*
 * Holds a list of image strings, exposed through one getter.
 */
package com.minotor.app.bean;

import java.util.List;

public class StudentWorksBean {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
