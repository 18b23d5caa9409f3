/*
 * Stand-in for the OkGo HTTP client's entry point under its plain name: the same client as
 * f.h.a.b, plus the builders that the code only calls under this name.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo extends f.h.a.b {

    /** A form POST (a multipart one once a file is added). */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
