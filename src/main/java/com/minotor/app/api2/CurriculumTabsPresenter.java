/*
 * Supplies the curriculum screen's tab pages and a tag list to callbacks, without any network
 * request. loadTabs creates three fragments and adds three tabs to the given QMUITabSegment in the
 * same order, so tab index i belongs to fragment i. It then passes the fragment list on. loadList
 * answers synchronously with a new empty list.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.contract.WorksLabelContract2;
import com.minotor.app.fragment.CurriculumAwaitFragment;
import com.minotor.app.fragment.CurriculumVIPHistoryFragment;
import com.minotor.app.fragment.CurriculumVIPMyFragment;

import java.util.ArrayList;
import java.util.List;

public class CurriculumTabsPresenter implements WorksLabelContract2.Callback {
    CurriculumTabsCallback tabsCallback;
    CurriculumListCallback listCallback;

    @Override
    public void loadList(String key, String type_id, CurriculumListCallback worksCallback) {
        // Both callbacks run on the calling thread before their method returns.
        listCallback = worksCallback;
        ArrayList<String> listBeans = new ArrayList<>();


        // key and type_id have no effect on the result, so every call yields an empty list.
        listCallback.onSuccess(listBeans);
    }

    @Override
    public void loadTabs(QMUITabSegment mTabSegment, CurriculumTabsCallback curriculumTabsCallback) {
        this.tabsCallback = curriculumTabsCallback;
        // The order of fragments here must match the order of the addTab calls below, or tabs and
        // pages fall out of step.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CurriculumVIPMyFragment.newInstance());
        fragments.add(CurriculumVIPHistoryFragment.newInstance());
        fragments.add(CurriculumAwaitFragment.newInstance());
        mTabSegment.addTab(
                new QMUITabSegment.Tab(""));
        mTabSegment.addTab(new QMUITabSegment.Tab(""));
        mTabSegment.addTab(new QMUITabSegment.Tab(""));
        // Called only after all three tabs exist, so the receiver can bind pages to them.
        tabsCallback.onFragmentsReady(fragments);
    }

    public interface CurriculumListCallback {
        void onSuccess(List<String> courseTags);
    }

    public interface CurriculumTabsCallback {
        void onFragmentsReady(ArrayList<Fragment> fragments);
    }

}
