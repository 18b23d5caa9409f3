/*
 * Holds id, name, filepath, fenlei and h5path strings and reports itself as a multi-item entity
 * for a list adapter.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchBean implements MultiItemEntity {
    private String id;
    private String name;
    private String filepath;
    private String fenlei;
    private String h5path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFenlei() {
        return fenlei;
    }

    public String getH5path() {
        return h5path;
    }

    @Override
    public int getItemType() {
        // Always 0, so every search result shares one view type.
        return 0;
    }
}
