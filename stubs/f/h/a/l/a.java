/*
 * Stand-in for the OkGo HTTP client's logging interceptor (obfuscated name): once given the BODY
 * print level, writes each request and reply, headers and bodies (file uploads without their
 * bytes), to the java.util.logging logger named by the tag, at the given level.
 */
package f.h.a.l;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class a implements Interceptor {

    public enum a_2 {
        BODY
    }

    private final Logger logger;
    private a_2 printLevel;
    private Level level = Level.INFO;

    public a(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void a(a_2 printLevel) {
        this.printLevel = printLevel;
    }

    public void a(Level level) {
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
