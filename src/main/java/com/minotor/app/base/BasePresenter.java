/*
 * Presenter base that holds its view through a weak reference, so the presenter does not keep the
 * view alive. The lifecycle methods are empty hooks. getView gives null after detachView, or once
 * the view has been collected.
 */
package com.minotor.app.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 功能：基类的 Presenter
 * <p>
 */
public class BasePresenter<V extends BaseView> {

    protected Reference<V> viewRef;

    public void onCreate() {
    }

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void detachView() {
        if (null != viewRef) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public void onDestroy() {
    }


    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        // Checks only that a reference exists, so it can be true while getView() returns null;
        // callers still need to check getView().
        return viewRef != null;
    }
}
