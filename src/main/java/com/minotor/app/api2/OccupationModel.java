/*
 * Posts a bank_id to the server and turns the JSON reply into an OccuaptionSubanswerBean that is
 * handed to a ReportCallback. The nested callback is the only way results leave: server messages,
 * parse failures and transport errors all end in onFailure, and the parsed data ends in onSuccess.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.contract.OccupationContract2;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * This loads a report for one bank_id. Parse errors are printed and reported through onFailure.
 */
public class OccupationModel implements OccupationContract2.Model {

@Override
public void loadOccupation(String bankId, ReportCallback callback) {
    // The request is tagged with this model so OkGo can cancel it by that tag, and the reply body
    // arrives as a String.
    OkGo.<String>post("https://app-server.example/server/questions/report")
            .tag(this)
            .params("bank_id",bankId)
            .execute(new BaseStringCallback() {
                @Override
                public void showMessage(String m) {
                    callback.onFailure(m);
                }

                @Override
                public void handleData(String s) {
                    JSONObject jsonObject;
                    try {
                        // org.json parses the body first, so a body that is not a JSON object
                        // throws here before Gson runs; its re-serialised text is what Gson reads.
                        jsonObject = new JSONObject(s);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic argument that erasure
                        // would drop, so Gson builds the data field as an OccuaptionSubanswerBean.
                        Type type = new TypeToken<BaseObjectBean<OccuaptionSubanswerBean>>() {
                        }.getType();
                        BaseObjectBean<OccuaptionSubanswerBean> burdenBean = gson.fromJson(jsonObject.toString(), type);
                        callback.onSuccess(burdenBean.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure("数据异常,请稍后再试");
                    }
                }

                // Called when the request fails
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onFailure("数据异常,请稍后再试");
                }
            });

}
public interface ReportCallback {
    void onSuccess(OccuaptionSubanswerBean response);
    void onFailure(String errorMsg);
}
}
