/*
 * Toolbar activity that builds its presenter by reflection from its own second type argument. It
 * attaches itself as the presenter's view and forwards lifecycle callbacks to it. The presenter
 * exists from initViews on, which runs inside onCreate after the content views are set up, and it
 * is detached and destroyed in onDestroy. The started flag is true after onStart or onResume, and
 * is cleared on onStop and when state is saved.
 */
package com.minotor.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

/**
 * 功能：MVP设计模式的Activity基类
 */

public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseToolBarActivity {

    protected T presenter;
    protected boolean started;

    /**
     * 按泛型参数的位置反射创建Presenter
     */
    private T instantiatePresenter(Object obj, int index) {
        try {
            ParameterizedType pt = (ParameterizedType) obj.getClass().getGenericSuperclass();
            // Works only when the concrete class directly extends BaseMvpActivity with real
            // classes, as in FooActivity extends BaseMvpActivity<FooView, FooPresenter>. In that
            // case index 1 gives FooPresenter, which is built with its no-argument constructor.
            // With an intermediate generic class the casts fail and a RuntimeException is thrown.
            Class<T> entityClass = (Class<T>) pt.getActualTypeArguments()[index];
            return entityClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (java.lang.ClassCastException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void initViews() {
        // super.initViews runs initContentViews before this line, so the presenter is still null
        // inside initContentViews.
        super.initViews();
        presenter = instantiatePresenter(this, 1);
        if (presenter != null) {
            // The activity must implement V, since it is passed as the presenter's view.
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter was made and attached in initViews, which super.onCreate runs; init used it.
        if (presenter != null) {
            presenter.onCreate();
        }
    }


    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is detached first, so its onDestroy already sees getView() return
            // null.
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
        started = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared here, so after state is saved isStarted() is false until onStart or onResume
        // sets it again.
        started = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }

        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public boolean isStarted() {
        return started;
    }
}
