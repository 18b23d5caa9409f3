/*
 * Declares the roles for tab pages. The presenter and the model both receive the QMUITabSegment
 * itself, the model reports through OrderTabPresenter.FragmentsCallback, and the view accepts its
 * pages as an ArrayList of support Fragments.
 */
package com.minotor.app.contract;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.OrderTabPresenter;
import com.minotor.app.base.BaseView;

import java.util.ArrayList;

public interface TabFragmentContract {

    interface View2 extends BaseView{

        void showTabFragments(ArrayList<Fragment> data);

    }

    interface Presenter {
        void bindTabSegment(QMUITabSegment v);
    }

    interface Model {

        void loadTabFragments(QMUITabSegment v, OrderTabPresenter.FragmentsCallback callback);

    }

}
