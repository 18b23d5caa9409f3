/*
 * Hands a QMUITabSegment widget to a MyTaskTabPresenter model, which reports back a list of
 * fragments; the presenter passes that list to the view's showFragments.
 */
package com.minotor.app.presenter;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.MyTaskTabPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.TabSegmentContract;

import java.util.ArrayList;

/**
 * TabSegment 切换 presenter 实现类
 */
public class TabSegmentPresenter2 extends BasePresenter<TabSegmentContract.View2> implements TabSegmentContract.Presenter {

    private MyTaskTabPresenter tabSegmentModel = new MyTaskTabPresenter();

    @Override
    public void bindTabSegment(QMUITabSegment tabSegment) {

        // The callback has only onFragmentsReady, so no error path reaches the view from here.
        tabSegmentModel.requestTabSegment(tabSegment, new MyTaskTabPresenter.TabCallback() {
            @Override
            public void onFragmentsReady(ArrayList<Fragment> list) {

                if (getView() != null){
                    getView().showFragments(list);
                }

            }

        });

    }

}
