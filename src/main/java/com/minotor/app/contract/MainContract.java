/*
 * Lays out the main screen: the presenter loads tabs, config, foot courses, information pages,
 * trial courses and update checks. Only the foot-course and update loads have Callback methods,
 * each returning void and reporting through a FootCourseRepository listener.
 */
package com.minotor.app.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.MainFootCourseBean;
import com.minotor.app.bean.MainTabBeal;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.api2.FootCourseRepository;

import java.util.ArrayList;

public interface MainContract {

    interface Presenter {

        void loadMainTabs();

        void loadConfig();

        void loadFootCourses();

        void loadInformation(int position, int id);

        void loadTrial(Context context, String nid);

        void checkUpdate();

        void loadTrialDetail(Context context, String nid);

        void loadOccupationTabs();

    }

    interface Callback {

        /**
         * Returns void. The data comes back only through the FootCourseRepository listener that is passed in.
         */
        void loadFootCourse(FootCourseRepository.FootCourseListener listener);

        /**
         * Like loadFootCourse, this takes a FootCourseRepository.UpdateListener as its only
         * argument.
         */
        void loadUpdate(FootCourseRepository.UpdateListener listener);

    }


    interface View2 extends BaseView {

        void onFootCourseLoaded(MainFootCourseBean.Data footData);

        void showError(String message);

        /**
         * Takes two lists, fragments and MainTabBeal entries, and nothing in the signature ties
         * their sizes together.
         */
        void setupTabFragments(ArrayList<Fragment> fragments, ArrayList<MainTabBeal> mainTabBeals);

        /**
         * This shares its name with Presenter.checkUpdate but receives an UpdateBean, whereas the
         * Presenter version has no arguments.
         */
        void checkUpdate(UpdateBean updateBean);

        void onReceivedText(String message);

        void showInformation(InformationPageBean informationPageBean);

        void onTipDismissed(String message);

        void showTrialCourse(TrialShowBean trialShowBean);

        void showAuditionDialog(String message);

        void playTrialCourse(TrialShowBean trialShowBean);

    }

}
