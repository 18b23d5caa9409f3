package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the tag flow library's TagFlowLayout: a FlowLayout of the adapter's tag views. A
 * tap toggles the tag's selection (the adapter's onSelected / unSelected) and is then handed to
 * the click listener.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener listener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(final TagAdapter adapter) {
        adapter.layout = this;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.datas.get(i));
            addView(tag);
            if (adapter.preselected.contains(i)) {
                selected.add(i);
                tag.setSelected(true);
                adapter.onSelected(i, tag);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any number of tags may be on at once here, since no limit is read, whereas
                    // the library's max_select setting caps how many tags can be selected.
                    boolean on = !selected.contains(position);
                    if (on) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                    tag.setSelected(on);
                    if (on) {
                        adapter.onSelected(position, tag);
                    } else {
                        adapter.unSelected(position, tag);
                    }
                    if (listener != null) {
                        listener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
