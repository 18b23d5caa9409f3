/* Stand-in for the OkGo HTTP client's reply under its plain name; every reply is made as one. */
package com.lzy.okgo.model;

public class Response<T> extends f.h.a.m.f_2<T> {

    public Response(T body, String message) {
        super(body, message);
    }

    public T body() {
        return a();
    }
}
