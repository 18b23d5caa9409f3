package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.model.MobileModel;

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
         * Both phone-related calls return through MobileModel callbacks. changeMobile takes phone,
         * code and uid in that order.
         */
        void requestBindCode(String phone, String type,MobileModel.BindCodeCallback bindCodeCallback);

        void changeMobile(String phone, String code, String uid, MobileModel.MobileChangeCallback mobileChangeCallback);
    }


    interface View2 extends BaseView {

        void showShareImage(String message);

        void showShareText(String message);

        void showCourseError(String message);

        void showShareError(String message);

    }

}
