/*
 * Handles a course suspension request and the list of purchased courses it can apply to.
 * submitPurchase reads the login token and checks the form fields one at a time. Only when all of
 * them pass does it send them through the shared PurchaseApi; the first empty field stops the
 * chain and shows its own prompt. loadPurchased needs the same token before it fetches the
 * purchased list.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.PurchaseApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.contract.PurchasedListContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * 课程 休学 presenter 实现类
 */
public class CourseSuspendPresenter extends BasePresenter<PurchasedListContract.View2> implements PurchasedListContract.Presenter {

    /**
     * Package-private and shared by both methods; each call passes a new callback, so no
     * per-request state is stored here.
     */
    PurchaseApi courseSuspendModel = new PurchaseApi();

    @Override
    public void submitPurchase(Context context, String reason, String summary, String endDate,String parentId) {

        // AppHelper supplies the token from the context; if StringUtils reports it empty, the
        // outermost else shows the 请先登录 prompt instead of calling the API.
        String token = AppHelper.getToken(context);

        // Checks run in the order token, reason, summary, end date, parent id; with both reason
        // and summary empty, only the reason prompt is shown.
        if (StringUtils.isNotEmpty(token)){

            if (StringUtils.isNotEmpty(reason)){

                if (StringUtils.isNotEmpty(summary)){

                    // The request sends endTime, the Unix timestamp form of endDate produced by
                    // DateUtils, rather than the raw date string.
                    String endTime = DateUtils.toUnixTimestamp(endDate);

                    if (StringUtils.isNotEmpty(endDate)){

                        if (StringUtils.isNotEmpty(parentId)){

                            // onSuccess shows the server message through showSuccess; fail goes to
                            // showError, the same view method the local validation prompts use.
                            courseSuspendModel.requestPurchase(token, reason, summary,  endTime, parentId, new PurchaseApi.PurchaseResultCallback() {

                                @Override
                                public void onSuccess(String msg) {

                                    if (getView() != null){
                                        getView().showSuccess(msg);
                                    }

                                }

                                @Override
                                public void fail(String msg) {

                                    if (getView() != null){
                                        getView().showError(msg);
                                    }

                                }
                            });

                        }else {

                            if (getView() != null){
                                getView().showError("请选择休学课程");
                            }

                        }

                    }else {

                        if (getView() != null){
                            getView().showError("请选择休学结束时间");
                        }

                    }

                }else {

                    if (getView() != null){
                        getView().showError("请输入课程总结");
                    }

                }

            }else {

                if (getView() != null){
                    getView().showError("请输入休学原因");
                }

            }

        }else {

            if (getView() != null){
                getView().showError("请先登录");
            }

        }

    }

    @Override
    public void loadPurchased(Context context) {

        String token = AppHelper.getToken(context);

        if (StringUtils.isNotEmpty(token)){

            // Reached only with a non-empty token; the whole PurchasedBean list is handed to
            // showPurchasedList unchanged.
            courseSuspendModel.requestPurchased(token, new PurchaseApi.PurchaseListCallback() {
                @Override
                public void onSuccess(List<PurchasedBean> purchasedList) {

                    if (getView() != null){
                        getView().showPurchasedList(purchasedList);
                    }

                }

                @Override
                public void fail(String msg) {

                    if (getView() != null){
                        getView().showError(msg);
                    }

                }

            });

        }else {

            if (getView() != null){
                getView().showError("请先登录");
            }

        }

    }

}
