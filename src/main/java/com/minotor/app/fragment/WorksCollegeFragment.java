/*
 * Shows a loading overlay while the presenter fetches course categories, then builds one tab and
 * one WorksRecommendFragment page for each category. Every page is created with this fragment's
 * listType and its category id. showHomeCourses and showPrompt hide the overlay. showError,
 * showWarning, showEmpty and showTabResult only call hideLoading. The remaining view callbacks do
 * nothing.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hjq.toast.ToastUtils;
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

public class WorksCollegeFragment extends BaseMvpFragment<CourseTabContract.View2,CourseListPresenter3> implements CourseTabContract.View2{
    QMUITabSegment tabSegment;

   MyViewPager viewPager;


    RelativeLayout loadingLayout;
    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation loadingAnimation;

    /**
     * listType is stored both in the arguments and through the setter. A fragment that the system
     * recreates with the no-argument constructor keeps only the arguments copy, which initData
     * reads back.
     */
    public static Fragment newInstance(String index) {
        Bundle args = new Bundle();
        args.putString("listType", index);

        WorksCollegeFragment fragment = new WorksCollegeFragment();
        fragment.setArguments(args);
        fragment.setListType(index);
        return fragment;
    }

    private String listType;
    private void setListType(String index) {
        this.listType = index;
    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }

    @Override
    public void bindView(View v) {
        tabSegment = (QMUITabSegment) v.findViewById(R.id.activity_curricu_btabs);
        viewPager = (MyViewPager) v.findViewById(R.id.mContentViewPager);
        loadingLayout=(RelativeLayout)v.findViewById(R.id.loading_home_rl);
        loadingImage=(ImageView)v.findViewById(R.id.loading_home_iv);
        // The overlay is visible from binding until showHomeCourses or showPrompt hides it.
        loadingAnimation= ImageUtils.buildLoginOptions(loadingImage);
        loadingLayout.setVisibility(View.VISIBLE);



    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImageUtils.cancelDisplay(loadingAnimation);

        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps whatever the setter
            // stored.
            listType = getArguments().getString("listType", listType);
        }

        // The results come back through the view callbacks, and on success through
        // showHomeCourses.
        presenter.refresh();

    }

    @Override
    public void showCategory(String content) {
        ToastUtils.show(content);

    }

    @Override
    public void showHomeCourses(List<CourseListHomeBean> listHomeBeanList) {


        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_ACAEAD));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.white));
        tabSegment.setHasIndicator(true);
        viewPager.setScanScroll(true);
        tabSegment.setTabBackgrounds(R.drawable.shape_40_ff7,R.drawable.shape_40_ff);
        tabSegment.setMode(0);
        final ArrayList<Fragment> fragments=new ArrayList<>();



        // Tab i and page i come from the same list element, so the tabs stay aligned with the
        // pages. For example, three categories give three tabs and three WorksRecommendFragment
        // pages, each with its own id.
        for (int i=0;i<listHomeBeanList.size();i++){
            CourseListHomeBean curriculumListBean2= listHomeBeanList.get(i);
            QMUITabSegment.Tab item1 = new QMUITabSegment.Tab(curriculumListBean2.getName());
            tabSegment.addTab(item1);
            // Every page gets the same listType ("1" or "0" from WorksFragment) and differs only
            // in category id.
            fragments.add(WorksRecommendFragment.newInstance(listType,curriculumListBean2.getId()));

        }
        MainPageAdapter pageAdapter1 = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter1);
        tabSegment.setupWithViewPager(viewPager, false);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

               // Calls onResume by hand on the page that was just selected. position indexes the
               // same list that was given to the adapter, which is why the list is final and
               // captured here.
               fragments.get(position).onResume();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The overlay is hidden only after the pager and tabs are set up.
        ImageUtils.releaseDisplay(loadingAnimation);
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void showPrompt(String msg) {

        ToastUtils.show(msg);
        // A prompt also ends loading, so the overlay is hidden here just as it is after a
        // successful result.
        ImageUtils.releaseDisplay(loadingAnimation);
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void showWarning(String msg) {

        hideLoading();

    }

    @Override
    public void showEmpty(String msg) {
        hideLoading();

    }

    @Override
    public void showQuery(String msg) {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void initViews() {



    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void showFragments(ArrayList<Fragment> fragments) {


    }

    @Override
    public void showCourseList(List<CourseListHomeBean> courseList) {
    }


    @Override
    public void showCourseContext(CourseContextListBean contextListBean) {

    }

    @Override
    public void showTabResult(int pos,String tabResult) {
        hideLoading();
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_works_college;
    }


}
