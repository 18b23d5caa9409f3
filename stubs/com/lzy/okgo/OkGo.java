/*
 * Stand-in for the OkGo HTTP client's entry point: holds the app's OkHttpClient, the default
 * cache mode, cache time and retry count, the cached reply bodies, and makes the request builders.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;
    /** Reply bodies by request, each as {body, time stored}. */
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Replies reach the main thread through its Looper, so the application is not kept. */
    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** How long a cached reply stays usable, in ms; a negative time never expires. */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** How many times a request whose connection fails is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** A form POST (a multipart one once a file is added). */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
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

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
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
