/*
 * Builds the three pages of the collection screen and their tabs for the TabContract model. It
 * creates three fragments and adds three tabs to the given QMUITabSegment in matching order. It
 * then hands the fragment list to the callback synchronously.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.contract.TabContract;
import com.minotor.app.fragment.MyCollectionOpenFragment;
import com.minotor.app.fragment.MyCollectionTaskFragment;
import com.minotor.app.fragment.MyCollectionVipFragment;

import java.util.ArrayList;

public class MyCollectionTabsPresenter implements TabContract.Model {
    TabsCallback callback;

    @Override
    public void loadTabs(QMUITabSegment mTabSegment,TabsCallback tabCallback) {
        // Stored in a field, but used only within this call.
        this.callback = tabCallback;
        // Fragment order must stay aligned with the addTab calls below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MyCollectionOpenFragment.newInstance());
        fragments.add(MyCollectionVipFragment.newInstance());
        fragments.add(MyCollectionTaskFragment.newInstance());
        mTabSegment.addTab(
                new QMUITabSegment.Tab(""));
        mTabSegment.addTab(
                new QMUITabSegment.Tab(""));
        mTabSegment.addTab(
                new QMUITabSegment.Tab(""));
        // Runs after all tabs are added, on the caller's thread.
        callback.onFragmentsReady(fragments);

    }

    public interface TabsCallback{
        void onFragmentsReady(ArrayList<Fragment> fragments);
    }
}
