/*
 * Fetches an article and a page of its comments with OkGo POSTs, and passes the parsed beans to
 * callbacks that the caller supplies. Each request gets an anonymous BaseStringCallback whose
 * showMessage, handleData and onError(Response) overrides all lead into the matching callback
 * interface. The parsed bean goes to onArticleInfo or onComments, and any message or failure goes
 * to onError. Responses are read as a BaseObjectBean envelope and only its data part is passed on.
 * No state is kept between calls.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleInfoBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CommentContract;

import org.json.JSONObject;

public class ArticleApi implements CommentContract.Model {

    @Override
    public void requestArticleInfo(String id, ArticleInfoCallback callback) {
        // tag(this) marks the request with this instance, so OkGo can cancel every request from it
        // by that tag together.
        OkGo.<String>post("https://www.learning-app.example/server/index/article_info")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        // Whatever text BaseStringCallback gives to showMessage reaches the caller
                        // unchanged, unlike the constant message used for parse and transport
                        // failures.
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        // A parse exception is printed and then passed to onError, so
                        // ArticleInfoCallback still gets a call in that case.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The body is first parsed by JSONObject and then written back out, so
                            // a body that is not a JSON object fails here with JSONException
                            // before Gson sees it. The TypeToken gives Gson the generic type, so
                            // data becomes an ArticleInfoBean.
                            BaseObjectBean<ArticleInfoBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ArticleInfoBean>>() {
                            }.getType());
                            callback.onArticleInfo(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs first so BaseStringCallback keeps its own error
                        // handling, and then the caller gets the constant retry message.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void requestCommentReply(int page, String id, OpenCommentCallback callback) {
        // The page and id come from the caller, but type is always sent as the string 5, so the
        // caller cannot change it.
        OkGo.<String>post("https://www.learning-app.example/server/index/open_comment")
                .tag(this)
                .params("page", page)
                .params("id", id)
                .params("type", "5")
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        // As in requestArticleInfo, a parse failure is turned into onError. Once
                        // handleData runs, OpenCommentCallback always gets one of its two calls.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<OpenCommentBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<OpenCommentBean>>() {
                            }.getType());
                            callback.onComments(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试.");
                    }
                });
    }

    public interface ArticleInfoCallback {
        void onArticleInfo(ArticleInfoBean data);

        void onError(String message);

    }

    public interface OpenCommentCallback {
        void onComments(OpenCommentBean comments);

        void onError(String message);

    }
}
