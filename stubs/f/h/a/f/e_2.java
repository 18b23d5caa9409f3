/*
 * Stand-in for the OkGo HTTP client's string callback (obfuscated name; the plain
 * com.lzy.okgo.callback.StringCallback extends it). Replies arrive on the main thread at
 * onSuccess / onError, which hand on to b / a, so a caller may override either name.
 */
package f.h.a.f;

import com.lzy.okgo.model.Response;

public abstract class e_2 {

    public void onSuccess(Response<String> response) {
        b(response);
    }

    public void onError(Response<String> response) {
        a(response);
    }

    public void b(Response<String> response) {
    }

    public void a(Response<String> response) {
    }
}
