/*
 * Builds the main screen's two tab sets and forwards home-level requests (trial lessons, config,
 * foot courses, update check and information pages) to their repositories, routing each callback
 * to a MainContract.View2 method. The two tab loaders run synchronously: each creates five
 * fragments and five matching MainTabBeal entries and passes both lists to setupTabFragments in
 * one call. The other methods are asynchronous and create a new repository or API object per call.
 * Each callback null-checks getView(), so replies that arrive after the view detaches are ignored.
 * The class holds no fields, so calls share no state.
 */
package com.minotor.app.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.minotor.app.R;
import com.minotor.app.api2.FootCourseRepository;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.MessageApi;
import com.minotor.app.api2.UserSession;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.MainFootCourseBean;
import com.minotor.app.bean.MainTabBeal;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.MainContract;
import com.minotor.app.fragment.CurriculumFragment;
import com.minotor.app.fragment.HomeFragment;
import com.minotor.app.fragment.MessageHomeFragment;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.OccupationCurriculumFragment;
import com.minotor.app.fragment.OccupationDataQuestionFragment;
import com.minotor.app.fragment.OccupationHomeFragment;
import com.minotor.app.fragment.OccupationMyFragment;
import com.minotor.app.fragment.OccupationTripFragment;
import com.minotor.app.fragment.WorksFragment;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainContract.View2> implements MainContract.Presenter {
    @Override
    public void loadOccupationTabs() {
        // Fragment order must match the mainTabBeals order below, because the view receives the
        // two lists side by side: the fragment at index 0 pairs with the tab entry at index 0, and
        // so on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OccupationHomeFragment.newInstance());
        fragments.add(OccupationTripFragment.newInstance());
        fragments.add(OccupationCurriculumFragment.newInstance());
        fragments.add(OccupationDataQuestionFragment.newInstance());
        fragments.add(OccupationMyFragment.newInstance());

        ArrayList<MainTabBeal> mainTabBeals = new ArrayList<>();
        // Each entry holds a label, an unselected mipmap and a selected mipmap, in that order;
        // there are five entries for the five fragments above.
        mainTabBeals.add(new MainTabBeal("首页", R.mipmap.home_normal,R.mipmap.college_home));
        mainTabBeals.add(new MainTabBeal("学习", R.mipmap.my_xx,R.mipmap.select_xx));
        mainTabBeals.add(new MainTabBeal("课程", R.mipmap.ga_normal,R.mipmap.college_kec));
        mainTabBeals.add(new MainTabBeal("题库", R.mipmap.no_kucun,R.mipmap.kucun));
        mainTabBeals.add(new MainTabBeal("我的", R.mipmap.mine_normal,R.mipmap.my_selsect));
        // Both lists are built even when the view is already null; in that case they are simply
        // discarded.
        if (getView() != null) {
            getView().setupTabFragments(fragments, mainTabBeals);
        }
    }

    @Override
    public void loadMainTabs() {
        // Uses the same five-slot layout as loadOccupationTabs with a different fragment set;
        // fragment i here pairs with tab entry i in the list below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(WorksFragment.newInstance());
        fragments.add(CurriculumFragment.newInstance());
        fragments.add(MessageHomeFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        ArrayList<MainTabBeal> mainTabBeals = new ArrayList<>();
        // Labels and icons line up by position with the fragments above, so adding, removing or
        // reordering a tab means changing both lists at the same index.
        mainTabBeals.add(new MainTabBeal("首页", R.mipmap.home_normal,R.mipmap.home_selected));
        mainTabBeals.add(new MainTabBeal("作业", R.mipmap.life_normal,R.mipmap.life_selected));
        mainTabBeals.add(new MainTabBeal("课程", R.mipmap.ga_normal,R.mipmap.ga_selected));
        mainTabBeals.add(new MainTabBeal("消息", R.mipmap.messgae_normal,R.mipmap.message_select));
        mainTabBeals.add(new MainTabBeal("我的", R.mipmap.mine_normal,R.mipmap.mine_selected));
        if (getView() != null) {
            getView().setupTabFragments(fragments, mainTabBeals);
        }
    }

    /**
     * A request goes out only if a stored token is non-empty. Without one, the view gets the login
     * prompt through showError and no request is made. onNeedPay is routed to showAuditionDialog.
     */
    @Override
    public void loadTrial(Context context, String tab_key) {
        if (StringUtils.isNotEmpty(AppHelper.getToken(context))) {
            // tab_key is passed through unchanged; success hands the bean to showTrialCourse.
            new HomeRepository().loadSectionWByKey(tab_key, new HomeRepository.LiveCallback() {
                @Override
                public void onSuccess(TrialShowBean trialShowBean) {
                    if (getView()!=null){
                        getView().showTrialCourse(trialShowBean);
                    }
                }

                @Override
                public void onFailure(String minor) {
                    if (getView() != null) {
                        getView().showError(minor);
                    }
                }

                @Override
                public void onNeedPay(String resultMsg) {
                    if (getView() != null) {
                        getView().showAuditionDialog(resultMsg);
                    }
                }

            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }

    /**
     * Makes the same token check and the same loadSectionWByKey request with tab_key as loadTrial.
     * Only success differs: it goes to playTrialCourse instead of showTrialCourse. Failure, the
     * pay case and the no-token message behave as in loadTrial.
     */
    @Override
    public void loadTrialDetail(Context context, String tab_key) {
        // A token that StringUtils.isNotEmpty rejects skips the request and takes the else branch.
        if (StringUtils.isNotEmpty(AppHelper.getToken(context))) {
            new HomeRepository().loadSectionWByKey(tab_key, new HomeRepository.LiveCallback() {
                @Override
                public void onSuccess(TrialShowBean trialShowBean) {
                    if (getView()!=null){
                        getView().playTrialCourse(trialShowBean);
                    }
                }

                @Override
                public void onFailure(String minor) {
                    if (getView() != null){
                        getView().showError(minor);
                    }
                }

                @Override
                public void onNeedPay(String resultMsg) {
                    if (getView() != null) {
                        getView().showAuditionDialog(resultMsg);
                    }
                }

            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }

    /**
     * Config arrives as a plain string. Errors have their own view method, onTipDismissed, apart
     * from showError.
     */
    @Override
    public void loadConfig() {
        // A new UserSession is created for each call, and the string is passed to the view as
        // received, with no parsing here.
        new UserSession().attachModel(new UserSession.ResultCallback() {
            @Override
            public void onSuccess(String config) {
                if (getView() != null) {
                    getView().onReceivedText(config);
                }
            }

            @Override
            public void fail(String config) {
                if (getView() != null) {
                    getView().onTipDismissed(config);
                }
            }
        });
    }

    /**
     * Hands a MainFootCourseBean.Data to onFootCourseLoaded; failures share showError.
     */
    @Override
    public void loadFootCourses() {
        // A new FootCourseRepository is created for each call, and the loaded data goes straight
        // to the view method of the same name.
        new FootCourseRepository().loadFootCourse(new FootCourseRepository.FootCourseListener() {
            @Override
            public void onFootCourseLoaded(MainFootCourseBean.Data footCourse) {
                if (getView() != null) {
                    getView().onFootCourseLoaded(footCourse);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null) {
                    getView().showError(minor);
                }
            }
        });
    }

    /**
     * Update info goes to checkUpdate; failures share showError with the other requests.
     */
    @Override
    public void checkUpdate() {
        // This method only forwards the UpdateBean; any decision about whether to update is made
        // by the view.
        new FootCourseRepository().loadUpdate(new FootCourseRepository.UpdateListener() {
            @Override
            public void onUpdateLoaded(UpdateBean updateBean) {
                if (getView() != null){
                    getView().checkUpdate(updateBean);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void loadInformation(int pageIndex, int pageSize) {
        // pageIndex and pageSize are passed through with no range check here. The page bean goes
        // to showInformation, and fail goes to showError.
        new MessageApi().loadInformationD(pageIndex, pageSize, new MessageApi.MessageListCallback() {
            @Override
            public void onSuccess(InformationPageBean informationPageBean) {
                if (getView() != null){
                    getView().showInformation(informationPageBean);
                }
            }

            @Override
            public void fail(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }
}
