/*
 * Fragment counterpart of BaseMvpActivity. The presenter is built by reflection from the second
 * type argument and attached in onCreateView before the layout is returned. That makes it ready
 * for onViewCreated's setup and data loading. Lifecycle calls are forwarded to it, and it is
 * detached and destroyed only in onDestroy, so it outlives view recreation.
 */
package com.minotor.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;

/**
 * 功能：BaseFragment-
 * <p>MVP设计模式的MvpFragment
 */

public abstract class BaseMvpFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView {

    protected T presenter;

    /**
     * 按泛型参数的位置反射创建Presenter
     */
    private T instantiatePresenter(Object obj, int index) {
        try {
            ParameterizedType pt = (ParameterizedType) obj.getClass().getGenericSuperclass();
            // The concrete fragment must extend BaseMvpFragment directly with concrete classes.
            // Index 1 selects the presenter class, which needs a no-argument constructor, and any
            // failure is rethrown as a RuntimeException.
            Class<T> entityClass = (Class<T>) pt.getActualTypeArguments()[index];
            return entityClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (java.lang.ClassCastException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建P层并与View关联
     */
    public void attachPresenter() {
        // Public, so a fragment can create the presenter before its view exists; onCreateView then
        // leaves that presenter as it is.
        presenter = instantiatePresenter(this, 1);
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created only when missing, so a recreated view reuses the same presenter.
        if (presenter == null) {
            attachPresenter();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached before onDestroy, so getView() returns null inside the presenter's own
            // onDestroy.
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
