package com.minotor.app.base;

/**
 * 功能：BaseActivity 由子类实现的部分
 */
public interface BaseActivityDelegate {

    /**
     * 布局 id，onCreate 中交给 setContentView
     */
    int getLayoutId();

    /**
     * 在 setContentView 之后查找控件
     */
    void initViews();
}
