/*
 * Groups the view, model and presenter interfaces for viewing a course, creating its order and
 * paying for it.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.api2.CourseOrderRepository.CollectionResultCallback;
import com.minotor.app.api2.CourseOrderRepository.CourseDetailsCallback;
import com.minotor.app.api2.CourseOrderRepository.OrderCallback;

/**
 * Course details, order creation and payment all take the same courseId, userId and token on the
 * model side, and each reports through its own CourseOrderRepository callback.
 */
public interface CoursePayContract {

    interface View2 extends BaseView {
        void showCourse(CourseDetailsBean course);
        /**
         * showOrder takes the nested SetOrderBean.Data type, not SetOrderBean itself.
         */
        void showOrder(SetOrderBean.Data order);
        /**
         * Payment results reach the view as a plain String rather than a bean.
         */
        void showPayResult(String payResult);
        void showError(String errorMsg);
    }

    interface Model {
        void requestCourse(String courseId, String userId, String token, CourseDetailsCallback callback);
        void requestOrder(String courseId, String userId, String token, OrderCallback callback);
        void requestCollection(String courseId, String userId, String token, CollectionResultCallback callback);
    }

    /**
     * Presenter methods take a Context, courseId and userId but no token, unlike the model methods
     * declared above them.
     */
    interface Presenter {
        void loadCourse(Context context, String courseId, String userId);
        void createOrder(Context context, String courseId, String userId);
        void payCourse(Context context, String courseId, String userId);
    }
}
