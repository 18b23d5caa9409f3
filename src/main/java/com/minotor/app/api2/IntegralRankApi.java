/*
 * Requests the integral ranking with two integer form fields and hands the parsed IntegralRankBean
 * to an IntegralRankCallback. The reply flows through BaseStringCallback. showMessage and
 * transport errors become onError calls. handleData parses the body as
 * BaseObjectBean<IntegralRankBean> and passes its data straight to onLoaded, without checking the
 * code.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralRankBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.IntegralRankContract;

import org.json.JSONObject;

public class IntegralRankApi implements IntegralRankContract.Model{
    @Override
    public void requestRank(int page, int type, IntegralRankCallback callback) {
        OkGo.<String>post("https://www.course-site.example/server/my/integral_sort").tag(this)
                .params("type", page)
                .params("status", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic argument, so data is built as an
                            // IntegralRankBean instead of a Gson map.
                            BaseObjectBean<IntegralRankBean> bean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<IntegralRankBean>>(){}.getType());
                            callback.onLoaded(bean.getData());
                        } catch (Exception e) {
                            // A parse failure is printed and reported to the callback.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure reports the fixed message, the same one a parse
                        // failure uses.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    public interface IntegralRankCallback{
        void onLoaded(IntegralRankBean bean);

        void onError(String msg);
    }
}
