/* Stand-in for the OkGo HTTP client's converter type: turns a raw reply into a T. */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
