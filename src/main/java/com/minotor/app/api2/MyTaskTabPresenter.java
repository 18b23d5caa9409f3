/*
 * Builds two task fragments and adds two matching tabs to the given QMUITabSegment, then hands the
 * fragment list straight back to the callback before returning. Fragments and tabs are added in
 * the same order, so tab index i pairs with fragment index i. Each call creates new fragments and
 * appends two more tabs, so calling it twice on one segment leaves four tabs against a two-item
 * list.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.contract.TabSegmentContract;
import com.minotor.app.fragment.MyTaskAlreadyFragment;
import com.minotor.app.fragment.MyTaskNotFragment;

import java.util.ArrayList;

public class MyTaskTabPresenter implements TabSegmentContract.Model {

    /**
     * Holds the callback from the most recent requestTabSegment call.
     */
    TabCallback callback;

    @Override
    public void requestTabSegment(QMUITabSegment tabSegment, TabCallback callback) {
        this.callback = callback;
        ArrayList<Fragment> mTabs = new ArrayList<>();
        mTabs.add(MyTaskNotFragment.newInstance());
        mTabs.add(MyTaskAlreadyFragment.newInstance());

        // These tabs must stay in the same order as the mTabs entries above, because the list is
        // returned by position.
        tabSegment.addTab(new QMUITabSegment.Tab("未提交"));
        tabSegment.addTab(new QMUITabSegment.Tab("已提交"));

        callback.onFragmentsReady(mTabs);
    }

    public interface TabCallback {
        void onFragmentsReady(ArrayList<Fragment> fragments);
    }
}
