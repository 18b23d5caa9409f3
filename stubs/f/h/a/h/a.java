/* Stand-in for the OkGo HTTP client's cookie jar (obfuscated name): keeps cookies in the given store. */
package f.h.a.h;

import java.util.List;

import f.h.a.h.c.c_2;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {

    private final c_2 store;

    public a(c_2 store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
