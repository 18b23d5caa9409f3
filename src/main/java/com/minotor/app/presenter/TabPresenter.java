/*
 * Asks OrderTabPresenter to build the tab fragments for a QMUITabSegment and passes the resulting
 * fragment list to the view. The callback has no error path, and the list is dropped if no view is
 * attached.
 */
package com.minotor.app.presenter;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.OrderTabPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.TabFragmentContract;

import java.util.ArrayList;

public class TabPresenter extends BasePresenter<TabFragmentContract.View2> implements TabFragmentContract.Presenter {
    /**
     * Created with the presenter and kept for its lifetime.
     */
    private OrderTabPresenter tabModel = new OrderTabPresenter();

    @Override
    public void bindTabSegment(QMUITabSegment tabSegment) {
        tabModel.loadTabFragments(tabSegment, new OrderTabPresenter.FragmentsCallback() {
            @Override
            public void onFragments(ArrayList<Fragment> fragments) {
                if (getView() != null) {
                    getView().showTabFragments(fragments);
                }
            }
        });
    }
}
