/*
 * Loads one page of articles for a category with an OkGo POST and passes the envelope's data bean,
 * an ArticleBean, to ArticleListCallback.onArticles. The body is parsed by JSONObject first and
 * then by Gson, and any message or parse failure goes to onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ArticleContract;

import org.json.JSONObject;

public class ArticleListApi implements ArticleContract.Model {

    @Override
    public void requestArticlePage(int page, String cate, ArticleListCallback callback) {
        // page and cate are posted unchanged as form fields, and tag(this) lets every request from
        // this instance be cancelled together.
        OkGo.<String>post("https://www.learning-app.example/server/index/article")
                .tag(this)
                .params("page", page)
                .params("cate", cate)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        // Any exception is printed and reported through onError. With no override
                        // of a, onError carries no transport failures.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only getData() is used, and the envelope's code and msg are not
                            // read, so a parsable body with a code other than 200 still reaches
                            // onArticles.
                            BaseObjectBean<ArticleBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ArticleBean>>() {
                            }.getType());
                            callback.onArticles(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    public interface ArticleListCallback {
        void onArticles(ArticleBean data);
        void onError(String msg);

    }
}
