package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.SubmissionApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.contract.SubmissionContract;
import com.minotor.app.util.SpUtils;

import java.util.List;

/**
 * Loads the submission list for a course and position.
 */
public class SubmissionPresenter extends BasePresenter<SubmissionContract.View2>
        implements SubmissionContract.Presenter {
    SubmissionApi submissionModel = new SubmissionApi();

    @Override
    public void loadSubmissions(String courseId, int position, Context context) {
        // The token comes from SpUtils with "" as the default. It is sent without an emptiness
        // check, so a request goes out even when no token is stored.
        String token = (String) SpUtils.get("token", "");
        submissionModel.loadSubmissions(token, courseId, position, new SubmissionApi.SubmissionCallback() {
            @Override
            public void onSuccess(List<SubmissionListDataBean> dataBeans) {
                if (getView() != null) {
                    getView().onSuccess(dataBeans);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
