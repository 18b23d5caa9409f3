/*
 * Posts a request for article categories to one of two endpoints, picked by the static
 * MainActivity.currentCollege, and gives the parsed list to an ArticleCategoryCallback. Parse
 * failures and request errors both reach callback.onError with one fixed message, while
 * showMessage passes its own message through unchanged.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleListHomeBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.contract.ArticleListContract;

import java.util.List;

import org.json.JSONObject;

public class ArticleCategoryApi implements ArticleListContract.Model {
    @Override
    public void requestArticleList(final ArticleCategoryCallback callback) {
        String url;
        // currentCollege is read at call time and must not be null; only the exact value
        // "paintingCollege" selects the index endpoint, and every other value selects the college
        // one.
        if (MainActivity.currentCollege.equals("paintingCollege")) {
            url = "https://www.edu-server.example/server/index/article_cate";
        } else {
            url = "https://www.edu-server.example/server/college/article_cate";
        }
        // Tagging with this lets OkGo cancel the request by this instance's tag.
        OkGo.<String>post(url)
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Parsing into a JSONObject first makes a body that is not a JSON
                            // object throw here, which lands in the catch below.
                            JSONObject updateObject = new JSONObject(data);
                            BaseArrayBean<ArticleListHomeBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<ArticleListHomeBean>>() {
                            }.getType());
                            // The list is handed on exactly as getData returns it, with no null or
                            // empty check.
                            callback.onSuccess(userBean.getData());
                        } catch (Exception e) {
                            // A body that fails to parse is logged and reported through onError.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs first so the base class keeps its own error handling,
                        // then the caller gets the same fixed text used for a parse failure.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    public interface ArticleCategoryCallback {
        void onSuccess(List<ArticleListHomeBean> beans);

        void onError(String msg);
    }
}
