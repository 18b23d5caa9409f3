package com.minotor.app.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * 功能：所有 View 层接口的基类
 * <p>BaseActivity and BaseFragment implement these once for every screen.
 */
public interface BaseView {

    /**
     * 显示加载对话框
     */
    void initView();

    /**
     * 关闭加载对话框
     */
    void initListeners();

    void onError(Throwable throwable);

    /**
     * Binds an Rx stream to the view's lifecycle, so it is disposed when the view is destroyed.
     */
    <T> AutoDisposeConverter<T> createPresenter();
}
