/*
 * Contract for tabs: the Presenter binds a QMUITabSegment, the Model loads tabs for that segment
 * through MyCollectionTabsPresenter.TabsCallback, and View2 receives the fragments to show as an
 * ArrayList.
 */
package com.minotor.app.contract;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.MyCollectionTabsPresenter;
import com.minotor.app.base.BaseView;

import java.util.ArrayList;

public interface TabContract {

    interface Model {

        void loadTabs(QMUITabSegment mTabSegment, MyCollectionTabsPresenter.TabsCallback callback);
    }

    interface View2  extends BaseView {
        void setFragments(ArrayList<Fragment> result);
    }

    interface Presenter {

        void bindTabSegment(QMUITabSegment mTabSegment);
    }

}
