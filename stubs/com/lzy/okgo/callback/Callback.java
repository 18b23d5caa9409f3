/* Stand-in for the OkGo HTTP client's callback type: where a request hands on its reply. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
