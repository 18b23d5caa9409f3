package com.easefun.polyv.foundationsdk.net;

/**
 * Stand-in for the live-class SDK's response callback: onSuccess gets the data, onFailure the
 * envelope of a refused call, onError the exception of a call that did not complete.
 */
public abstract class PolyvrResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(PolyvResponseBean<T> responseBean) {
    }

    public void onError(Throwable e) {
    }
}
