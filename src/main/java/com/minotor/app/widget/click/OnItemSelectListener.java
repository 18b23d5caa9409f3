package com.minotor.app.widget.click;

import android.view.View;

/**
 * Callback fired when a list item is selected, with its position and data.
 */
public interface OnItemSelectListener {

    /**
     * 列表子项选择事件
     *
     * @param position 索引位置
     * @param data     数据
     * @param view     Item视图
     */
    void onItemSelect(int position, String data, View view);
}
