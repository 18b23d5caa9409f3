/*
 * Groups the view, model and presenter interfaces for a QMUI tab segment. The presenter receives
 * the widget, the model takes it with a TabCallback, and the view receives an ArrayList of
 * Fragment.
 */
package com.minotor.app.contract;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.base.BaseView;
import com.minotor.app.api2.MyTaskTabPresenter.TabCallback;

import java.util.ArrayList;

/**
 * @Description 课程分类Fragment显示契约
 */
public interface TabSegmentContract {

    interface View2 extends BaseView {
        void showFragments(ArrayList<Fragment> fragments);
    }

    interface Model {
        void requestTabSegment(QMUITabSegment segment, TabCallback callback);
    }

    interface Presenter {
        void bindTabSegment(QMUITabSegment qmuiTabSegment);
    }
}
