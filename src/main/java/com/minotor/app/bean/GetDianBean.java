/*
 * Serializable read-only entry with id, name, classmat_id, photofile and videofile strings.
 * DemandBean.Data subclasses it unchanged, so both share these fields and its serialization.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class GetDianBean implements Serializable {
    private String id;
    private String name;
    private String classmat_id;
    private String photofile;
    private String videofile;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassmat_id() {
        return classmat_id;
    }

    public String getPhotofile() {
        return photofile;
    }

    public String getVideofile() {
        return videofile;
    }
}
