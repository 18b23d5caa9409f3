/*
 * Runs a labelled tab screen: the presenter sets up a QMUITabSegment, loads results by id and logs
 * out. The data side loads tabs and lists through CurriculumTabsPresenter callbacks. The view
 * shows labels, tab titles, fragments or errors.
 */
package com.minotor.app.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.api2.CurriculumTabsPresenter;

import java.util.ArrayList;
import java.util.List;

public interface WorksLabelContract2 {

  interface Presenter {
    void logout(Context context);

    void setupTabs(QMUITabSegment mTabSegment);

    void loadSearchResults(Context context, String id);
  }

  interface Callback {
    /**
     * Passes the QMUITabSegment widget itself to the data side, so this call receives a view
     * object.
     */
    void loadTabs(QMUITabSegment mTabSegment,
        CurriculumTabsPresenter.CurriculumTabsCallback curriculumTabsCallback);

    void loadList(String id,String id2,
        CurriculumTabsPresenter.CurriculumListCallback curriculumListCallback);

  }

  interface View2 extends BaseView {

    void showLabels(WorksLabelBean worksLabelBean);

    void showError(String message);

    void showNames(List<String> titles);

    void showFragments(ArrayList<Fragment> fragments);
  }

}
