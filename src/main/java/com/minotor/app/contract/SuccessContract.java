/*
 * Declares roles for loading one item by string id; the model reports through a callback nested in
 * HeadUploadRequest, and the view gets a success or error message.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.HeadUploadRequest;
import com.minotor.app.base.BaseView;

public interface SuccessContract {

    interface View2 extends BaseView {
        void onSuccess(String message);
        void showError(String msg);
    }

    interface Presenter {
        void loadItem(String id);
    }


    interface Model {
        void requestItem(String id, HeadUploadRequest.HeadCallback callback);
    }
}
