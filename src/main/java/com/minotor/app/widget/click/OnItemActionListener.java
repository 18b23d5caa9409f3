package com.minotor.app.widget.click;

import android.view.View;

/**
 * 列表子项操作事件回调
 */
public interface OnItemActionListener {
    /**
     * 子项操作事件
     *
     * @param position 索引位置
     * @param data     数据
     * @param view     Item视图
     */
    void onItemAction(int position, String data, View view);
}
