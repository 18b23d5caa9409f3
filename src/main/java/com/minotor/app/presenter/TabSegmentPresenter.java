/*
 * Hands a QMUITabSegment to the tab model and passes the fragments the model returns to the view.
 * The widget object goes straight to the model, and only the fragment list comes back through the
 * callback. There is no error callback to handle.
 */
package com.minotor.app.presenter;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.MyCollectionTabsPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.TabContract;

import java.util.ArrayList;

public class TabSegmentPresenter extends BasePresenter<TabContract.View2> implements TabContract.Presenter {
    private MyCollectionTabsPresenter tabModel = new MyCollectionTabsPresenter();

    @Override
    public void bindTabSegment(QMUITabSegment tabSegment) {
        tabModel.loadTabs(tabSegment, new MyCollectionTabsPresenter.TabsCallback() {
            @Override
            public void onFragmentsReady(ArrayList<Fragment> fragments) {
                if (getView() != null) {
                    getView().setFragments(fragments);
                }
            }
        });
    }
}
