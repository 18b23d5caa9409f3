/*
 * Requests WeChat pay info: the presenter takes nid, aid, uid, userId and token, and the view gets
 * pay info or an error. Callback declares no methods.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;

public interface ShareInfoContract {

    interface Presenter {

        void requestWechatPay(Context context,String nid, String aid, String uid, String userId, String token);
    }

    interface Callback {

    }


    interface View2 extends BaseView {

        void onPayInfo(String message);

        void showError(String message);
    }

}
