/* Stand-in for the OkGo HTTP client's converter type (obfuscated name): turns a raw reply into a T. */
package f.h.a.g;

import okhttp3.Response;

public interface b<T> {

    T a(Response response) throws Throwable;
}
