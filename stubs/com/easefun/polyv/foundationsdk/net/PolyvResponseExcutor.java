package com.easefun.polyv.foundationsdk.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the live-class SDK's request runner: subscribes to an API call and hands its answer
 * to the callback on the main thread (code 200 to onSuccess, any other code to onFailure, an
 * exception to onError). Disposing the result drops an answer that has not arrived yet.
 */
public class PolyvResponseExcutor {

    public static <T> Disposable excuteUndefinData(Observable<PolyvResponseBean<T>> call,
                                                   final PolyvrResponseCallback<T> callback) {
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean.code == 200) {
                callback.onSuccess(bean.data);
            } else {
                callback.onFailure(bean);
            }
        }, callback::onError);
    }
}
