/* Stand-in for the OkGo HTTP client's string callback under its plain name: f.h.a.f.e_2. */
package com.lzy.okgo.callback;

public abstract class StringCallback extends f.h.a.f.e_2 {
}
