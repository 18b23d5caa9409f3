/*
 * Runs three kinds of search against one endpoint, told apart only by the type param and by the
 * bean each reply is parsed into: ResultCurriculumBean, ArticleBean or ResultWorksBean. Each
 * method posts keyword, page and type, then parses the body as a JSON object and, through a
 * TypeToken, into BaseObjectBean of its bean. Code 200 sends the data to showResult, any other
 * code sends the server's msg to showError, and a transport or parse failure sends a fixed text to
 * showError. Nothing is stored between calls.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ResultCurriculumBean;
import com.minotor.app.bean.ResultWorksBean;
import com.minotor.app.contract.WorksCurriculumContract;

import org.json.JSONObject;

public class SearchApi implements WorksCurriculumContract.Model {

    @Override
    public void requestCurriculum(String key, int page, String type, CurriculumSearchCallback callback) {
        // Uses the same endpoint as the other two methods; only the type value sent here and the
        // bean below set this search apart.
        OkGo.<String>post("https://www.edu-server.example/server/index/search").tag(this)
                .params("keyword", key)
                .params("page", page)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP failure the body is not read, so the caller always
                        // gets the fixed text.
                        callback.showError("搜索失败,请稍后再试...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            BaseObjectBean<ResultCurriculumBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ResultCurriculumBean>>() {
                                    }.getType());
                            // 200 in the body means success; other codes pass the server's msg to
                            // showError. A body that is not a JSON object, or does not fit the
                            // bean, is printed and showError gets the fixed failure text.
                            if (200 == bean.getCode()) {
                                callback.showResult(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("搜索失败,请稍后再试...");
                        }
                    }
                });
    }

    @Override
    public void requestArticle(String search, int page, String type, ArticleSearchCallback callback) {
        // Sends the same request as requestCurriculum; the difference is the data type,
        // ArticleBean, that the reply is parsed into.
        OkGo.<String>post("https://www.edu-server.example/server/index/search").tag(this)
                .params("keyword", search)
                .params("page", page)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.showError("搜索失败,请稍后再试...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The TypeToken subclass carries the generic argument at runtime, so
                            // data is built as an ArticleBean.
                            BaseObjectBean<ArticleBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ArticleBean>>() {
                                    }.getType());
                            // For example, a body with code 200 and a data object calls showResult
                            // once; a body with code 401 and a msg calls showError with that msg
                            // and never calls showResult.
                            if (200 == bean.getCode()) {
                                callback.showResult(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("搜索失败,请稍后再试...");
                        }
                    }
                });
    }

    @Override
    public void requestWorks(String search, int page, String type, WorksSearchCallback callback) {
        // Sends the same request again, and the reply is parsed as ResultWorksBean.
        OkGo.<String>post("https://www.edu-server.example/server/index/search").tag(this)
                .params("keyword", search)
                .params("page", page)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.showError("搜索失败,请稍后再试...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            BaseObjectBean<ResultWorksBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ResultWorksBean>>() {
                                    }.getType());
                            if (200 == bean.getCode()) {
                                callback.showResult(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception during parsing, or one thrown by the callback's
                            // showResult or showError inside the try, is printed and turned into
                            // the fixed text.
                            e.printStackTrace();
                            callback.showError("搜索失败,请稍后再试...");
                        }
                    }
                });
    }

    /**
     * Each search kind has its own callback interface, whose showResult takes that kind's bean, so
     * a screen implements only the kind it shows.
     */
    public interface CurriculumSearchCallback {
        void showResult(ResultCurriculumBean bean);

        void showError(String msg);
    }

    public interface ArticleSearchCallback {
        void showResult(ArticleBean bean);

        void showError(String msg);
    }

    public interface WorksSearchCallback {
        void showResult(ResultWorksBean bean);

        void showError(String msg);
    }
}
