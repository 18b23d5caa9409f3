/*
 * Lets the user pick a course. presenter.refresh loads the list, which is shown in a two-column
 * grid. Tapping a course opens OrderInformationActivity with that course under "curriculum" and
 * "order_IsOrder" set to true. A static instance field points at the live activity and is cleared
 * in onDestroy only if it still refers to this one. The right-hand complete button is hidden
 * during setup.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.FastCourseListAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.contract.FastCourseContract;
import com.minotor.app.presenter.FastCoursePresenter;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.List;

public class FastSelectCourseActivity extends BaseMvpActivity<FastCourseContract.View2, FastCoursePresenter> implements FastCourseContract.View2 {

    RecyclerView courseList;
    ImageView backIcon;
    TextView titleText;
    TextView completeRightText;
    FastCourseListAdapter courseAdapter = new FastCourseListAdapter(null);
    /**
     * Static reference to the current activity; set while binding views and cleared on destroy.
     */
    public static FastSelectCourseActivity instance = null;
    /**
     * -1 means no course is selected. The complete button opens an order only when this is not -1.
     */
    int selectedIndex = -1;

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setToolbarVisible(false);
        backIcon = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        completeRightText = (TextView) findViewById(R.id.activity_tv_cen_complete_right);
        courseList = (RecyclerView) findViewById(R.id.activity_select_course_rl);
        // Turning off change animations stops rows from cross-fading when they are rebound. The
        // cast assumes the default animator is a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) courseList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        courseList.setLayoutManager(new GridLayoutManager(this, 2));
        courseList.setAdapter(courseAdapter);
        // Spacing decoration; its 2 matches the grid's span count.
        courseList.addItemDecoration(new RecyclerItemDecoration(30, 2));
        instance = this;
        completeRightText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points here, so a newer instance that replaced it
        // stays referenced.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_course;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleText.setText("选择课程");
        showProgressWheel();
        // The wheel stays up until showFastCourses or showError hides it.
        presenter.refresh();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void showError(String msg) {
        hideProgressWheel();
        ToastUtils.show(msg);
    }

    @Override
    public void showFastCourses(List<FastCourseListBean> bean) {
        hideProgressWheel();
        // Replaces the whole list with the new result.
        courseAdapter.setNewData(bean);

    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        completeRightText.setOnClickListener(this);

        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FastCourseListBean courseListBean = courseAdapter.getData().get(position);
                // Same bundle as the complete button builds: the serialized course plus the order
                // flag.
                Bundle bundle = new Bundle();
                bundle.putSerializable("curriculum", courseListBean);
                bundle.putBoolean("order_IsOrder", true);
                navigateWithBundle(OrderInformationActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_tv_cen_complete_right:
                // With no selection, shows the "请选择课程" toast instead of navigating.
                if (selectedIndex != -1) {
                    FastCourseListBean courseListBean = courseAdapter.getData().get(selectedIndex);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curriculum", courseListBean);
                    bundle.putBoolean("order_IsOrder", true);
                    navigateWithBundle(OrderInformationActivity.class, bundle);
                } else {
                    ToastUtils.show("请选择课程");
                }
                break;
        }
    }
}
