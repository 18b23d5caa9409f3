/*
 * Stand-in for the OkGo HTTP client's logging interceptor: once given the BODY print level, writes
 * each request and reply, headers and bodies (file uploads without their bytes), to the
 * java.util.logging logger named by the tag, at the level given as colour level.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level level = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level printLevel) {
        this.printLevel = printLevel;
    }

    public void setColorLevel(java.util.logging.Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ')
                .append(request.url()).append('\n').append(request.headers());
        if (request.body() instanceof MultipartBody) {
            out.append("(multipart body)");
        } else if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readUtf8());
        }
        logger.log(level, out.toString());
        Response response = chain.proceed(request);
        logger.log(level, "<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + '\n'
                + response.headers() + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
