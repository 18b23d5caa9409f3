/*
 * Fetches the await list through a fresh AwaitRepository and forwards the outcome to the attached
 * view: the list goes to showAwaitList and an error message to showError. Both callbacks drop the
 * result when getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.AwaitRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.contract.AwaitContract;

import java.util.List;

/**
 * Await 列表 presenter 实现类
 */
public class AwaitListPresenter extends BasePresenter<AwaitContract.View2> implements AwaitContract.Presenter {

    @Override
    public void getData() {

        // A new repository is created on every call, so no request state is kept between getData
        // calls.
        new AwaitRepository().requestAwait(new AwaitRepository.AwaitCallback() {
            @Override
            public void onSuccess(List<AwaitBean> awaitList) {

                if (getView() != null){
                    getView().showAwaitList(awaitList);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });


    }

}
