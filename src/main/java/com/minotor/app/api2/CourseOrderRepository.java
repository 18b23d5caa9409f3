/*
 * Sends the course-purchase requests of a pay screen: course details, order creation and adding a
 * collection. Each is a token-headed POST whose JSON reply Gson maps to a bean. Each method first
 * stores its callback in a field, and the response handler reports through that field, so a second
 * call of the same method replaces the callback an earlier pending response will use. A reply with
 * code 200 goes to the success method, and any other code sends the server's msg to onFailure. A
 * network error or an unparseable body sends a fixed failure text.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.contract.CoursePayContract;

import org.json.JSONObject;

public class CourseOrderRepository implements CoursePayContract.Model {
    /**
     * Set by requestCourse and read when its response arrives, so it is not captured per call.
     */
    CourseDetailsCallback courseDetailsCallback;
    OrderCallback orderCallback;
    CollectionResultCallback collectionCallback;

    @Override
    public void requestCourse(String token, String type, String id, CourseDetailsCallback callback) {
        courseDetailsCallback = callback;
        // The token travels as a header and the identifiers as form params; tag(this) lets OkGo
        // cancel all of this repository's requests by the same tag.
        OkGo.<String>post("https://www.edu-platform.example/home/index/open_show")
                .tag(this)
                .headers("token", token)
                .params("id", id, new boolean[0])
                .params("fenlei", type, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        courseDetailsCallback.onFailure("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // new JSONObject throws on a body that is not a JSON object, which
                            // lands in the catch and becomes a failure rather than a crash.
                            JSONObject object = new JSONObject(response.body());
                            CourseDetailsBean beanObj = new com.google.gson.Gson().fromJson(object.toString(), CourseDetailsBean.class);
                            // Only code 200 counts as success; for example, a reply with code 401
                            // forwards its own msg text to onFailure.
                            if (200 == beanObj.getCode()) {
                                courseDetailsCallback.onCourseDetails(beanObj);
                            } else {
                                courseDetailsCallback.onFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            courseDetailsCallback.onFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestOrder(String token, String id, String type, OrderCallback callback) {
        orderCallback = callback;
        OkGo.<String>post("https://www.edu-platform.example/home/my/set_order")
                .tag(this)
                .headers("token", token)
                .params("id", id, new boolean[0])
                .params("cate", type, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        orderCallback.onFailure("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            SetOrderBean beanObj = new com.google.gson.Gson().fromJson(object.toString(), SetOrderBean.class);
                            if (200 == beanObj.getCode()) {
                                // Only the inner data object reaches the caller; code and msg are
                                // dropped on success.
                                SetOrderBean.Data data = beanObj.getData();
                                orderCallback.onOrder(data);
                            } else {
                                orderCallback.onFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            orderCallback.onFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestCollection(String token, String id, String type, CollectionResultCallback callback) {
        collectionCallback = callback;
        OkGo.<String>post("https://www.edu-platform.example/server/my/collection")
                .tag(this)
                .headers("token", token)
                .params("id", id, new boolean[0])
                .params("fenlei", type, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        collectionCallback.onFailure("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The collection reply reuses SetOrderBean only for its code and msg;
                            // its data part is not read.
                            SetOrderBean beanObj = new com.google.gson.Gson().fromJson(object.toString(), SetOrderBean.class);
                            if (200 == beanObj.getCode()) {
                                // Success carries the server's msg string, not a data object.
                                collectionCallback.onSuccess(beanObj.getMsg());
                            } else {
                                collectionCallback.onFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            collectionCallback.onFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Each callback interface pairs one success method with onFailure, which gets either the
     * server msg or a fixed fallback string.
     */
    public interface CourseDetailsCallback {
        void onCourseDetails(CourseDetailsBean data);

        void onFailure(String message);
    }

    public interface OrderCallback {
        void onOrder(SetOrderBean.Data data);

        void onFailure(String message);
    }

    public interface CollectionResultCallback {
        void onSuccess(String message);

        void onFailure(String message);
    }
}
