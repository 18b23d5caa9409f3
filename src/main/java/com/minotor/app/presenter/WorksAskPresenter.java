/*
 * Presenter for homework submission. submitWorksAskWithContext checks its inputs and reads user_id
 * and token from SpUtils. It then uploads the files, and the paths that come back are passed to
 * submitWorksAsk, which sends the final submission. checkWorks loads an existing submission
 * separately. One WorksAskApi instance serves all of these calls.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.WorksAskApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.WorksAskContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorksAskPresenter extends BasePresenter<WorksAskContract.View2> implements WorksAskContract.Presenter {
    WorksAskApi dataModel = new WorksAskApi();
    @Override
    public void submitWorksAsk(String token, String jsonId, String uIdNum, String client, List<String> list) {
        // The caller supplies the token and other arguments, and they are not checked here; list
        // holds the file paths to submit.
        dataModel.requestWorksAsk(token,jsonId,uIdNum,client,list,new WorksAskApi.SubmitWorkCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void checkWorks(String token, String key) {
        // token and key go to the API as given, and the loaded bean goes to showWorksAsk.
        dataModel.requestWorks(token,key, new WorksAskApi.WorksAskCallback() {
            @Override
            public void onLoaded(WorksAskBean worksAskEntity) {
                if (getView() != null) {
                    getView().showWorksAsk(worksAskEntity);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
    @Override
    public void submitWorksAskWithContext(Context context, String jsonId, String uIdNum, String lessonUIdNum, List<String> list) {
        // Each path becomes a File in the same order. list must not be null, because the loop
        // reads it directly.
        List<File> useful = new ArrayList<>();
        for (String path : list) {
            useful.add(new File(path));
        }

        // The checks run in this order: files, uIdNum, lessonUIdNum. The first failing check shows
        // its message and returns, so no upload starts. For example, an empty list stops here even
        // if both ids are empty.
        if (useful.size() == 0) {
            getView().showError("请选择作业提交");
            return;
        }
        if (StringUtils.isEmpty(uIdNum)) {
            getView().showError("没有作业");
            return;
        }
        if (StringUtils.isEmpty(lessonUIdNum)) {
            getView().showError("请阐述您的想法");
            return;
        }
        // Two different stored values are read. user_id goes to the upload, and the stored token
        // goes to the later submit. Both default to an empty string.
        String token2 = (String) SpUtils.get("user_id", "");
        String token3 = (String) SpUtils.get("token", "");
        // Only user_id is checked; an empty stored token is still passed to submitWorksAsk.
        if (StringUtils.isNotEmpty(token2)) {
            // upload the files first, then submit with the returned paths
            dataModel.uploadWorksFiles(token2, uIdNum, useful,new WorksAskApi.UploadCallback() {
                @Override
                public void onSuccess(List<String> fileList) {
                    // lessonUIdNum takes the client slot in submitWorksAsk, and fileList comes
                    // from the upload, not from the caller's list.
                    submitWorksAsk(token3, jsonId, uIdNum, lessonUIdNum, fileList);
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
}
