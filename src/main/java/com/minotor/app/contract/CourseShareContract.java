package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.api2.AccountApi;

public interface CourseShareContract {

    interface Presenter {

        /**
         * shareType is a String. Image and text results each have their own View2 hook.
         */
        void shareTo(String id, String shareType,Context context);

        void shareCourse(String id,Context context);
    }

    interface Callback {

        /**
         * Both phone-related calls return through AccountApi callbacks. changeMobile takes phone,
         * code and uid in that order.
         */
        void requestBindCode(String phone, String type,AccountApi.BindCodeCallback bindCodeCallback);

        void changeMobile(String phone, String code, String uid, AccountApi.MobileChangeCallback mobileChangeCallback);
    }


    /**
     * The phone change screen: code sending and the change itself report here.
     */
    interface View extends BaseView {

        void showToast(String msg);

        void onSendCodeError(String message);

        void onPhoneModified(String msg);

        void onRequestError(String msg);
    }

    interface View2 extends BaseView {

        void showShareImage(String message);

        void showShareText(String message);

        void showCourseError(String message);

        void showShareError(String message);

    }

}
