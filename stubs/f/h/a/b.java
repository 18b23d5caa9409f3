/*
 * Stand-in for the OkGo HTTP client's entry point (obfuscated name f.h.a.b, also reached
 * as com.lzy.okgo.OkGo): holds the app's OkHttpClient, the default cache mode, cache time
 * and retry count, the cached reply bodies, and makes the request builders.
 */
package f.h.a;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class b {

    private static final b INSTANCE = new b();

    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;
    /** Reply bodies by request, each as {body, time stored}. */
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public static b k() {
        return INSTANCE;
    }

    /** Replies reach the main thread through its Looper, so the application is not kept. */
    public b a(Application application) {
        return this;
    }

    public b a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public b a(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** How long a cached reply stays usable, in ms; a negative time never expires. */
    public b a(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** How many times a request whose connection fails is sent again. */
    public b a(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Cancels every queued or running request made with this tag; each then ends in its error path. */
    public void cancelTag(Object tag) {
        Dispatcher dispatcher = client.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpClient client() {
        return client;
    }

    public CacheMode cacheMode() {
        return cacheMode;
    }

    public int retryCount() {
        return retryCount;
    }

    public void putCache(String key, String body) {
        cache.put(key, new Object[]{body, System.currentTimeMillis()});
    }

    /** The cached body for this request, or null when there is none or it has expired. */
    public String getCache(String key) {
        Object[] entry = cache.get(key);
        if (entry == null || cacheTime >= 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime) {
            return null;
        }
        return (String) entry[0];
    }
}
