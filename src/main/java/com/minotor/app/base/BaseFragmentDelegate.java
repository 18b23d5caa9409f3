package com.minotor.app.base;

import android.os.Bundle;
import android.view.View;

/**
 * 功能：BaseFragment 由子类实现的部分
 */
public interface BaseFragmentDelegate {

    /**
     * 首次创建布局时查找控件
     */
    void bindView(View view);

    /**
     * 布局已创建且首次可见时加载数据
     */
    void initData(Bundle savedInstanceState);
}
