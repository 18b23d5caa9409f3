package com.minotor.app.bean;

import com.chad.library.adapter.base.b.ItemTypeProvider;
import java.util.List;

public class OpenCommentBean {
    private int count;
    private List<OpenCommentData> list;

    public int getCount() {
        return count;
    }

    public List<OpenCommentData> getList() {
        return list;
    }

    public static class OpenCommentData implements ItemTypeProvider {
    }
}
