/*
 * Stand-in for the OkGo HTTP client's request builder, the base of PostRequest and GetRequest
 * (each setter returns the request's own type R): collects params, headers, tag, cache mode and
 * files, and runs the request on the app's OkHttpClient. A GET sends its params in the query; a
 * POST sends them as a form, multipart once a file is added. Params go out under the names given,
 * nameless and repeated ones included. With the system property app.server set
 * (e.g. http://127.0.0.1:8080), the request goes there with its path and query instead of to the
 * URL's host. Replies are handed on as text.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String method;
    private final String url;
    private Object tag;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value (no token yet) sends no header. */
    public R headers(String name, String value) {
        if (value != null) {
            headers.set(name, value);
        }
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(String key, String value, boolean... replace) {
        return put(params, key, value, replace);
    }

    public R params(String key, int value, boolean... replace) {
        return put(params, key, String.valueOf(value), replace);
    }

    public R params(String key, long value, boolean... replace) {
        return put(params, key, String.valueOf(value), replace);
    }

    public R params(String key, boolean value, boolean... replace) {
        return put(params, key, String.valueOf(value), replace);
    }

    public R params(String key, File file, boolean... replace) {
        return put(files, key, file, replace);
    }

    /** Each value goes out under the same key, e.g. {@code files[]=a&files[]=b}; a null list adds none. */
    public R addUrlParams(String key, List<String> values) {
        for (String value : values == null ? List.<String>of() : values) {
            put(params, key, value, false);
        }
        return (R) this;
    }

    /** One multipart part per file, all under the same key. */
    public R addFileParams(String key, List<File> list) {
        for (File file : list) {
            put(files, key, file, false);
        }
        return (R) this;
    }

    /** By default a param replaces an earlier one of the same name; a null value is left out. */
    private <V> R put(Map<String, List<V>> map, String key, V value, boolean... replace) {
        if (value == null) {
            return (R) this;
        }
        List<V> list = map.get(key);
        if (list == null || replace.length == 0 || replace[0]) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(value);
        return (R) this;
    }

    public void execute(Callback<T> callback) {
        final Callback<String> strings = (Callback<String>) callback;
        final OkGo client = OkGo.getInstance();
        HttpUrl.Builder target = HttpUrl.parse(url).newBuilder();
        String server = System.getProperty("app.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.parse(server);
            target.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
        if ("GET".equals(method)) {
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                for (String value : param.getValue()) {
                    target.addQueryParameter(param.getKey(), value);
                }
            }
            request.url(target.build()).get();
        } else {
            request.url(target.build()).post(body());
        }
        final String key = method + " " + target.build() + " " + params + " " + files;
        final Handler main = new Handler(Looper.getMainLooper());
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final String cached = client.getCache(key);
            if (cached != null) {
                main.post(() -> strings.onSuccess(new Response<>(cached, null)));
            }
        }
        client.getOkHttpClient().newCall(request.build()).enqueue(new okhttp3.Callback() {
            private int retries = client.getRetryCount();

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries-- > 0 && !call.isCanceled()) {
                    call.clone().enqueue(this);
                    return;
                }
                final Response<String> reply = new Response<>(null, e.getMessage());
                main.post(() -> strings.onError(reply));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final Response<String> reply = new Response<>(body, response.message());
                if (!response.isSuccessful()) {
                    main.post(() -> strings.onError(reply));
                    return;
                }
                if (cacheMode != CacheMode.NO_CACHE) {
                    client.putCache(key, body);
                }
                main.post(() -> strings.onSuccess(reply));
            }
        });
    }

    /** An urlencoded form, or a multipart form when there are files. */
    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                for (String value : param.getValue()) {
                    form.add(param.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), value);
            }
        }
        MediaType octets = MediaType.parse("application/octet-stream");
        for (Map.Entry<String, List<File>> part : files.entrySet()) {
            for (File file : part.getValue()) {
                multipart.addFormDataPart(part.getKey(), file.getName(), RequestBody.create(octets, file));
            }
        }
        return multipart.build();
    }
}
