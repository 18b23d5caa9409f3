/*
 * Loads a submission list: the presenter passes nid, type and a Context, and the data side adds
 * EXTRA_AID and reports through SubmissionApi.SubmissionCallback. The view gets a
 * SubmissionListDataBean list or an error.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.api2.SubmissionApi;

import java.util.List;

public interface SubmissionContract {

    interface Presenter {

        void loadSubmissions(String nid, int type,Context context);
    }

    interface Callback {

        void loadSubmissions(String nid,String EXTRA_AID, int type, SubmissionApi.SubmissionCallback submissionCallback);

    }


    interface View2 extends BaseView {

        void onSuccess(List<SubmissionListDataBean> list);

        void showError(String message);

    }

}
