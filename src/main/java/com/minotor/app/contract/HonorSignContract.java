/*
 * Contract for signing, medals and update checks. The Model signs, reads sign status and reads
 * medals, each through its own SignHonorRemote callback, and claims a medal by id through a
 * StringCallback. View2 separates outcomes into medal data, user info, a not-signed notice, sign
 * success, an update bean and two error paths.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.SignHonorRemote;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetHonorBean;
import com.minotor.app.bean.SignSuccessBean;
import com.minotor.app.bean.UpdateBean;

public interface HonorSignContract {



    interface Model  {

        void sign(SignHonorRemote.SignCallback callback);//签

        void getSign(SignHonorRemote.SignInfoCallback callback);//回调签到

        void getHonor(SignHonorRemote.HonorCallback callback);//勋章回调

        void receiveHonor(String id, StringCallback callback);//领取勋章回调

    }

    interface View2  extends BaseView {

        void showHonor(GetHonorBean res);


        void showUserInfo(String msg);//勋章信息


        void showNotSigned(String msg);

        void showSignSuccess(SignSuccessBean detailss);


        void showUpdate(UpdateBean code);

        void showError(String ex);

        void showSignError(String result);//领取
    }

    interface Presenter  {


        void signIn();//签到

        void loadHonor();//加载勋章

        void loadUserInfo();//加载签到信息

        void reportEvent(String id);///领取勋章

        public void checkUpdate();//更新

    }

}
