/*
 * Stand-in for the OkGo HTTP client's string callback: replies arrive on the main thread at
 * onSuccess / onError.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {

    @Override
    public void onSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
    }
}
