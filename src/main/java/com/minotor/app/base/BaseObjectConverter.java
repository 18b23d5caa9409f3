/*
 * OkGo converter that reads the whole response body as text and parses it with Gson into a
 * BaseObjectBean whose type argument is String. A missing body gives null.
 */
package com.minotor.app.base;

import com.lzy.okgo.convert.Converter;
import com.minotor.app.bean.BaseObjectBean;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用于Java对象的接收
 * <p>
 */

public class BaseObjectConverter implements Converter<BaseObjectBean> {
    @Override
    public BaseObjectBean convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // string() reads and closes the body, so the body can be read only once.
        return gson.fromJson(body.string(), new com.google.gson.reflect.TypeToken<BaseObjectBean<String>>() {}.getType());
    }
}
