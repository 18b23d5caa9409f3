/*
 * Checks for an app update through a new FootCourseRepository on each call. It passes the
 * UpdateBean or the error message to the UpdateContract.View2 if one is attached.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FootCourseRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.UpdateContract;

public class UpdatePresenter extends BasePresenter<UpdateContract.View2> implements UpdateContract.Presenter{

    @Override
    public void checkUpdate() {
        new FootCourseRepository().loadUpdate(new FootCourseRepository.UpdateListener() {
            @Override
            public void onUpdateLoaded(UpdateBean bean) {
                // The bean is passed unchanged, leaving the view to decide whether to prompt.
                if (getView() != null) {
                    getView().showUpdate(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }
}
