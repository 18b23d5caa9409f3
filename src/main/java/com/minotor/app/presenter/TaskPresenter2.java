/*
 * Loads integral data for its view: day tasks, a sort result, and integral beans fetched by type,
 * by key or through an alternate loader, plus the sign-in list and the sign-in action. Most calls
 * go through one IntegralApi built in the constructor, while the sign-in list and sign-in create a
 * new HomeRepository each time. Some integer arguments are kept final and handed back with the
 * result so the view can tell which request a response belongs to. Every failure goes to
 * showIntegralError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.IntegralApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.DayTaskBean;
import com.minotor.app.bean.IntegralBean;
import com.minotor.app.bean.IntegralSortBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.contract.IntegralContract2;

import java.util.List;

public class TaskPresenter2 extends BasePresenter<IntegralContract2.View2> implements IntegralContract2.Presenter {
    /**
     * Shared by all IntegralApi-based requests; it is assigned in the constructor and not
     * replaced.
     */
    IntegralApi taskModel;

    public TaskPresenter2(){
        taskModel = new IntegralApi();
    }

    /**
     * code is both sent to the loader and echoed into showIntegralTasks, e.g. requestDayTasks(2)
     * ends in showIntegralTasks(2, list).
     */
    @Override
    public void requestDayTasks(final int code) {

        taskModel.loadDayTasks(code, new IntegralApi.DayTaskCallback() {
            @Override
            public void onSuccess(List<DayTaskBean> dayTaskData) {
                if(getView()!=null)
                    getView().showIntegralTasks(code,dayTaskData);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }


    /**
     * number is sent to loadIntegralSort but not passed to the view; only the IntegralSortBean is.
     */
    @Override
    public void requestIntegralSort(final int number) {
        taskModel.loadIntegralSort(number, new IntegralApi.IntegralSortCallback() {
            @Override
            public void onIntegralSortLoaded(IntegralSortBean sortBean) {
                if(getView()!=null)
                    getView().showIntegralSort(sortBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }

    /**
     * Sends code and reward to loadIntegralByType and pairs the returned IntegralBean with code in
     * showIntegralItem.
     */
    @Override
    public void requestIntegralItem(final int code, String reward) {
        taskModel.loadIntegralByType(code,reward, new IntegralApi.IntegralCallback() {
            @Override
            public void onIntegralLoaded(IntegralBean integralBean) {
                if(getView()!=null)
                    getView().showIntegralItem(code,integralBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }

    /**
     * Uses the same HomeRepository.loadSignList call as HomePresenter4, but delivers the list to
     * showIntegralSignList.
     */
    @Override
    public void requestIntegralPage() {
        new HomeRepository().loadSignList(new HomeRepository.SignListCallback() {
            @Override
            public void onSuccess(List<SignListBean> signList) {
                if(getView()!=null)
                    getView().showIntegralSignList(signList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }

    /**
     * This method and requestIntegralSummary both take a key and get an IntegralBean, but they go
     * through loadIntegralByKey versus loadIntegralAlt and feed showIntegral versus
     * showIntegralSummary, so the two displays update independently.
     */
    @Override
    public void requestIntegralByKey(String key) {



        taskModel.loadIntegralByKey(key, new IntegralApi.IntegralCallback() {
            @Override
            public void onIntegralLoaded(IntegralBean integralBean) {
                if(getView()!=null)
                    getView().showIntegral(integralBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });

    }

    @Override
    public void requestIntegralSummary(String key) {
        taskModel.loadIntegralAlt(key, new IntegralApi.IntegralCallback() {
            @Override
            public void onIntegralLoaded(IntegralBean integralBean) {
                if(getView()!=null)
                    getView().showIntegralSummary(integralBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }

    /**
     * sign and token are the first and third arguments of HomeRepository.sign, with index as a
     * decimal string between them. flag is never sent and only returns with index and the
     * SignSuccessBean2, e.g. (true, 5) yields showIntegralSignResult(true, 5, data).
     */
    @Override
    public void requestIntegralSign(final boolean flag, String sign, final int index, String token) {

        new HomeRepository().sign(sign, String.valueOf(index),token, new HomeRepository.SignCallback() {
            @Override
            public void onSignSuccess(SignSuccessBean2 signData) {
                if(getView()!=null)
                    getView().showIntegralSignResult(flag,index,signData);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showIntegralError(msg);
            }
        });
    }

}
