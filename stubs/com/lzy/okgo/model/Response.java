/*
 * Stand-in for the OkGo HTTP client's reply: the body, and the status text of the reply or the
 * failure's message.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
