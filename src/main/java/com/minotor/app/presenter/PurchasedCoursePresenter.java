/*
 * Presenter for purchased courses: it submits a request with four text fields, loads the purchased
 * list and loads that list by key. Each method first checks that AppHelper returns a token.
 * submitPurchase then checks each required field in a fixed order, and the first empty one ends
 * the call with its own message. All results and errors go to the view only while getView() is not
 * null.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.PurchasedModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.contract.PurchasedContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class PurchasedCoursePresenter extends BasePresenter<PurchasedContract.View2> implements PurchasedContract.Presenter {
    PurchasedModel dataModel = new PurchasedModel();
    @Override
    public void submitPurchase(Context context,String content, String summary, String id, String value) {
        String token = AppHelper.getToken(context);
        // The checks nest in this order: token, content, summary, id, value. Only the first empty
        // one is reported. For example, with a token and an empty content, only the content
        // message is shown and summary, id and value are not looked at.
        if (StringUtils.isNotEmpty(token)) {
            if (StringUtils.isNotEmpty(content)) {
                if (StringUtils.isNotEmpty(summary)) {
                    if (StringUtils.isNotEmpty(id)) {
                        if (StringUtils.isNotEmpty(value)) {
                            // All four fields are known to be non-empty here. They are sent
                            // together with the token.
                            dataModel.requestPurchase(token,content,summary,id,value,new PurchasedModel.TransferCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if(getView() != null){
                                        getView().showSuccess(result);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    if(getView() != null){
                                        getView().showError(error);
                                    }
                                }
                            });
                        } else {
                            // This is reached only when token, content, summary and id are all
                            // non-empty and value is empty.
                            if (getView() != null) {
                                getView().showError("请选择课程");
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().showError("请选择要调的课程");
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().showError("请输入课程总结");
                    }
                }
            } else {
                // This is the outermost field check, so an empty content hides any other empty
                // fields.
                if (getView() != null) {
                    getView().showError("请输入调课原因");
                }
            }
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
    @Override
    public void loadPurchased(Context context) {
        String token = AppHelper.getToken(context);
        // No field checks here: a token alone is enough, and the full list goes to
        // showPurchasedItems.
        if (StringUtils.isNotEmpty(token)) {
            dataModel.requestPurchased(token,new PurchasedModel.PurchasedListCallback() {
                @Override
                public void onSuccess(List<PurchasedBean> result) {
                    if (getView() != null) {
                        getView().showPurchasedItems(result);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showError(error);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
    @Override
    public void loadPurchasedByKey(Context context,String key) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // An empty key stops the call with its own message before any request is made.
            if (StringUtils.isNotEmpty(key)) {
                dataModel.requestPurchasedByKey(token, key, new PurchasedModel.PurchasedListCallback() {
                    @Override
                    public void onSuccess(List<PurchasedBean> result) {
                        if (getView() != null) {
                            // This result goes to showPurchasedList, a different view method from
                            // loadPurchased's showPurchasedItems.
                            getView().showPurchasedList(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if(getView() != null){
                            getView().showError(error);
                        }
                    }
                });
            } else {
                if (getView() != null) {
                    getView().showError("请先选择已购课程");
                }
            }
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
}
