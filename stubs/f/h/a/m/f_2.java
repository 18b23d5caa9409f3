/*
 * Stand-in for the OkGo HTTP client's reply (obfuscated name; com.lzy.okgo.model.Response
 * is the same thing): the body, and the status text of the reply or the failure's message.
 */
package f.h.a.m;

public class f_2<T> {

    private final T body;
    private final String message;

    public f_2(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T a() {
        return body;
    }

    public String i() {
        return message;
    }
}
