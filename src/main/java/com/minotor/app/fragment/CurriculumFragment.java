/*
 * Builds the course outline screen: a loading overlay covers the view while presenter.refresh
 * fetches the course categories. When they arrive, showHomeCourses adds one tab and one
 * CurriculumDataFragment page per category, links the tabs to the ViewPager and hides the overlay.
 * showPrompt also hides the overlay and toasts the message. The remaining View2 callbacks either
 * do nothing or only call hideLoading.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseTabContract;
import com.minotor.app.presenter.CourseListPresenter3;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课程大纲
 */
public class CurriculumFragment extends BaseMvpFragment<CourseTabContract.View2, CourseListPresenter3>
        implements CourseTabContract.View2 {

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    QMUITabSegment tabSegment;
    MyViewPager viewPager;
    RelativeLayout loadingLayout;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation loadingHolder;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadingHolder is created in bindView, so this call depends on bindView running before
        // initData.
        ImageUtils.cancelDisplay(loadingHolder);
        presenter.refresh();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bindView(View v) {
        tabSegment = v.findViewById(R.id.activity_curricu_btabs);
        viewPager = v.findViewById(R.id.mContentViewPager);
        loadingLayout = v.findViewById(R.id.loading_home_rl);
        loadingIcon = v.findViewById(R.id.loading_home_iv);
        loadingHolder = ImageUtils.buildLoginOptions(loadingIcon);
        // The overlay stays visible from binding until showHomeCourses or showPrompt hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomeCourses(List<CourseListHomeBean> courseListHomeBeans) {
        //挂载标签
        int normalColor = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.home_xiahua));
        // The threshold is on the category count: 4 categories select mode 0, and 3 or fewer
        // select mode 1.
        if (courseListHomeBeans.size() > 3) tabSegment.setMode(0);
        else tabSegment.setMode(1);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tabs and fragments are added in the same list order, so tab i always matches page i.
        for (int i = 0; i < courseListHomeBeans.size(); i++) {
            CourseListHomeBean course = courseListHomeBeans.get(i);
            QMUITabSegment.Tab tabItem = new QMUITabSegment.Tab(course.getName());
            tabSegment.addTab(tabItem);
            //初始化 Fragments
            fragments.add(CurriculumDataFragment.newInstance(course.getId()));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        MainPageAdapter pageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        tabSegment.setupWithViewPager(viewPager, false);

        // The overlay is hidden here, and also by showPrompt, which answers a failed category
        // request.
        ImageUtils.releaseDisplay(loadingHolder);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCategory(String categoryName) {
        ToastUtils.show(categoryName);
    }

    @Override
    public void showCourseList(List<CourseListHomeBean> courseListBeans) {

    }

    @Override
    public void showEmpty(String msg) {
        // The shared error callbacks only hide the base loading state here; they leave the overlay
        // and the tabs untouched.
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) {

    }

    @Override
    public void showCourseContext(CourseContextListBean courseContextListBean) {

    }

    @Override
    public void showPrompt(String msg) {
        ToastUtils.show(msg);
        ImageUtils.releaseDisplay(loadingHolder);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showQuery(String msg) {
        hideLoading();
    }

    @Override
    public void showTabResult(int position, String msg) {
        hideLoading();
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
