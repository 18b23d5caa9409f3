/*
 * Stand-in for the OkGo HTTP client's string callback: replies arrive on the main thread at
 * onSuccess / onError.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public void onSuccess(Response<String> response) {
    }

    public void onError(Response<String> response) {
    }
}
