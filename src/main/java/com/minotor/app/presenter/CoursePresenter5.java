/*
 * Presenter for a single course and its purchase flow: one method loads course details, one sends
 * a payment-related request and one creates an order. All three share the one
 * CourseOrderRepository field. payCourse and createOrder check for a token from AppHelper before
 * they call it. Each outcome goes to a matching view method, but only while getView() is not null.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CourseOrderRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.contract.CoursePayContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

public class CoursePresenter5 extends BasePresenter<CoursePayContract.View2> implements CoursePayContract.Presenter {
    /**
     * One repository instance serves all three calls for the life of the presenter.
     */
    CourseOrderRepository dataModel = new CourseOrderRepository();
    /**
     * The token is read from SpUtils with an empty-string default and is not checked. So unlike
     * payCourse and createOrder, this request is sent even when no token is stored.
     */
    @Override
    public void loadCourse(Context context,String courseUId,String resourceId) {
        String token = (String) SpUtils.get("token","");
        // courseUId and resourceId are passed through unchanged, and the details bean goes to
        // showCourse.
        dataModel.requestCourse(token,courseUId,resourceId,new CourseOrderRepository.CourseDetailsCallback() {
            @Override
            public void onCourseDetails(CourseDetailsBean bean) {
                if (getView() != null) {
                    getView().showCourse(bean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
    @Override
    public void payCourse(Context context, String courseUId, String params) {
        String token = AppHelper.getToken(context);
        // With no token, no collection request is sent and the view gets the fixed error text
        // below.
        if (StringUtils.isNotEmpty(token)) {
            // params is passed on as given. The String result goes to showPayResult on success, or
            // to showError on failure.
            dataModel.requestCollection(token,courseUId,params,new CourseOrderRepository.CollectionResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (getView() != null) {
                        getView().showPayResult(result);
                    }
                }

                @Override
                public void onFailure(String error) {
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
    public void createOrder(Context context,String courseUId,String resourceId) {
        String token = AppHelper.getToken(context);
        // The same token gate as payCourse, so an order is only requested when a token is stored.
        if (StringUtils.isNotEmpty(token)) {
            dataModel.requestOrder(token,courseUId,resourceId,new CourseOrderRepository.OrderCallback() {
                @Override
                public void onOrder(SetOrderBean.Data bean) {
                    if (getView() != null) {
                        getView().showOrder(bean);
                    }
                }

                @Override
                public void onFailure(String error) {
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
}
