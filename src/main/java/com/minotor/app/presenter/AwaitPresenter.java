/*
 * Loads the awaited-course list through AwaitCourseRepository and forwards the result to the
 * attached view: a list goes to showAwaitList and a failure message goes to showLoadFailed.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.AwaitCourseRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.contract.AwaitContract2;

import java.util.List;

public class AwaitPresenter extends BasePresenter<AwaitContract2.View2>
        implements AwaitContract2.Presenter {
    @Override
    public void getData() {
        // A new repository is built on every getData call, so no state is kept between requests.
        AwaitCourseRepository awaitModel = new AwaitCourseRepository();
        awaitModel.requestAwaitCourses(new AwaitCourseRepository.AwaitCallback() {
            @Override
            public void onSuccess(List<AwaitBean> list) {
                if (getView() != null) {
                    getView().showAwaitList(list);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showLoadFailed(message);
                }
            }
        });
    }
}
