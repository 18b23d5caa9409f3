/*
 * Handles a user's works screen: a paged list of recommended tasks, praising an item and
 * collecting an item, each sent as a token-headed POST. Each method saves its callback in a field
 * first, and the anonymous response handler reports through that field. Calling the same method
 * again before a reply arrives therefore redirects the earlier reply to the newer callback.
 * Replies are parsed by Gson into BaseObjectBean: code 200 triggers the success method, and any
 * other code forwards the server msg.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract;

import org.json.JSONObject;

public class MyWorkRepository implements RecommendedTaskContract.Model {
    /**
     * Written at the start of requestRecommendedTasks and read in its handlers.
     */
    RecommendedTaskCallback taskCallback;
    PraiseCallback praiseCallback;
    CollectionCallback collectionCallback;

    @Override
    public void requestRecommendedTasks(String token, int page, RecommendedTaskCallback callback) {
        taskCallback = callback;
        OkGo.<String>post("https://www.edu-platform.example/home/my/work")
                .tag(this)
                .headers("token", token)
                .params("page", page, new boolean[0])
                .params("type", "1", new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        taskCallback.onFailure("推荐作业,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The TypeToken keeps the RecommendedTaskPageBean type argument, so
                            // data is built as that bean.
                            BaseObjectBean<RecommendedTaskPageBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                                    }.getType());
                            // Code 200 hands the page bean on; any other code sends the reply's
                            // own msg to onFailure.
                            if (200 == beanObj.getCode()) {
                                taskCallback.onSuccess(beanObj.getData());
                            } else {
                                taskCallback.onFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void requestPraise(String token, String identify, String id, String cates, PraiseCallback callback) {
        praiseCallback = callback;
        OkGo.<String>post("https://www.edu-platform.example/server/my/praise")
                .tag(this)
                .headers("token", token)
                .params("id", id, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors report a fixed praise-failure text, the same one used for
                        // parse errors.
                        praiseCallback.onPraiseFailure("点赞失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Parsed with the raw BaseObjectBean class, so data stays an untyped
                            // Gson value and only code and msg are read.
                            BaseObjectBean beanObj = new com.google.gson.Gson().fromJson(object.toString(), BaseObjectBean.class);
                            if (200 == beanObj.getCode()) {
                                // On success the caller gets the server msg as its result.
                                praiseCallback.onPraiseSuccess(beanObj.getMsg());
                            } else {
                                praiseCallback.onPraiseFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            praiseCallback.onPraiseFailure("点赞失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestCollection(String token, String identify, String id, String cates, CollectionCallback callback) {
        collectionCallback = callback;
        OkGo.<String>post("https://www.edu-platform.example/home/my/shoucang")
                .tag(this)
                .headers("token", token)
                .headers("identity", identify)
                .params("id", id, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        collectionCallback.onCollectFailure("收藏失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Same raw-envelope parsing as praise; only code and msg matter.
                            BaseObjectBean beanObj = new com.google.gson.Gson().fromJson(object.toString(), BaseObjectBean.class);
                            if (200 == beanObj.getCode()) {
                                collectionCallback.onCollectSuccess(beanObj.getMsg());
                            } else {
                                collectionCallback.onCollectFailure(beanObj.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that is not a JSON object ends here with the fixed
                            // collect-failure text.
                            collectionCallback.onCollectFailure("收藏失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Success receives the whole page bean, not just its list.
     */
    public interface RecommendedTaskCallback {
        void onSuccess(RecommendedTaskPageBean data);

        void onFailure(String message);
    }

    /**
     * Praise and collection callbacks use distinct method names, so one object can implement both
     * without clashes.
     */
    public interface PraiseCallback {
        void onPraiseSuccess(String message);

        void onPraiseFailure(String message);
    }

    public interface CollectionCallback {
        void onCollectSuccess(String message);

        void onCollectFailure(String message);
    }
}
