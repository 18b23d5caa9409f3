package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the tag flow library's TagAdapter: the tags' data, the view of each tag, the tags
 * selected from the start, and the callbacks when a tag is selected or unselected.
 */
public abstract class TagAdapter<T> {
    final List<T> datas;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these positions. */
    public void setSelectedList(Set<Integer> positions) {
        preselected.clear();
        preselected.addAll(positions);
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
