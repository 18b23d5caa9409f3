/*
 * Stand-in for the OkGo HTTP client's entry point under its plain name: the same client as
 * f.h.a.b, plus the builders that the code only calls under this name.
 */
package com.lzy.okgo;

public class OkGo extends f.h.a.b {

    public static <T> f.h.a.n.f_2<T> post(String url) {
        return new f.h.a.n.f_2<>("POST", url);
    }

    public static <T> f.h.a.n.f_2<T> get(String url) {
        return new f.h.a.n.f_2<>("GET", url);
    }
}
