/*
 * Shows the VIP courses as tabs over a ViewPager, with a dropdown popup of work labels opened from
 * an arrow icon. The presenter sets up the tabs in initData and delivers the page fragments
 * through showFragments. Labels arrive through showLabels into a shared list, which is handed to
 * each popup when it is created. The popupOpen flag, the arrow rotation and the layout background
 * move together: togglePopup, the popup's dismiss listener, a sticky StatusHolder event and
 * visibility changes all keep them in step.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.WorksLabelContract2;
import com.minotor.app.event.StatusHolder;
import com.minotor.app.presenter.TabPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.popup.WorksLabelPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：VIP 专享课
 */
public class CurriculumVIPFragment extends BaseMvpFragment<WorksLabelContract2.View2, TabPresenter2>
        implements WorksLabelContract2.View2 {

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumVIPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True while no popup is shown: togglePopup opens a popup when it is true and closes it when
     * it is false.
     */
    private boolean popupOpen = true;
    private ImageView arrowView;
    RelativeLayout popupLayout;
    QMUITabSegment tabSegment;
    WorksLabelPopupWindow popup;
    TextView labelView;
    MyViewPager viewPager;
    /**
     * The same list instance is passed to each new popup, so labels that arrive later appear on
     * the next open.
     */
    List<WorksLabelBean.DataBean> labels = new ArrayList<>();
    String selectedLabelId;
    /**
     * Set only at the end of bindView, because setUserVisibleHint can be called before the views
     * exist.
     */
    private boolean fragmentReady = false;

    /**
     * 关闭 PopupWindow
     */
    private void dismissPopup() {
        // The null check covers the time before the first open, since a popup is only created in
        // showPopup.
        if (popup != null) {
            popup.clearAndDismiss();
            popupLayout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 显示 PopupWindow
     */
    private void showPopup() {
        popupLayout.setBackgroundResource(R.drawable.bg_popwindow_bg);
        // The popup is sized to the width of the label bar it drops from.
        popup = new WorksLabelPopupWindow(context, labels, popupLayout.getWidth());
        popup.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean selectedItem, View view) {
                dismissPopup();
            }
        });
        popup.show(popupLayout);
        popup.setOnDismissListener(new WorksLabelPopupWindow.OnDismissListener() {
            @Override
            public void onSuccess() {
                // This runs only while the flag still says open, so a dismissal that togglePopup
                // did not start turns the arrow back from 180 to 360 degrees and resets the flag
                // and background.
                if (!popupOpen) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 360f);
                    animator.setDuration(200);
                    animator.start();
                    popupLayout.setBackgroundResource(R.color.white);
                    popupOpen = true;
                }
            }
        });
        popup.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean selectedItem, View view) {
                // The id is stored as a string by string concatenation.
                labelView.setText(selectedItem.getName());
                selectedLabelId = selectedItem.getId() + "";
            }
        });
    }

    /**
     * 收起与展开 PopupWindow
     */
    public void togglePopup() {
        ObjectAnimator animator;
        if (popupOpen) {
            // Opening turns the arrow from 0 to 180 degrees and closing turns it from 180 to 360,
            // which looks the same as 0, so each toggle starts from the angle the last one left.
            animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f);
            showPopup();
            popupOpen = false;
        } else {
            animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 360f);
            dismissPopup();
            popupOpen = true;
        }
        animator.setDuration(200);
        animator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getManageVisibilty(StatusHolder statusHolder) {
        if (!statusHolder.getChecked()) dismissPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum_vip;
    }

    @Override
    public void bindView(View v) {
        arrowView = v.findViewById(R.id.activity_payment_arrow);
        popupLayout = v.findViewById(R.id.activity_quick_payment_rl_kecheng);
        tabSegment = v.findViewById(R.id.activity_main_curriculum_vip);
        labelView = v.findViewById(R.id.activity_quick_payment_rl_kecheng_tv);
        viewPager = v.findViewById(R.id.contentViewPager);
        labelView.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        fragmentReady = true;
    }

    @Override
    protected void initViews() {
        arrowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_arrow: //箭头
                togglePopup();
                break;
            default:

                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 不可见或尚未加载完成时收起弹窗
        if (!isVisibleToUser || !fragmentReady) {
            onPause();

            dismissPopup();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        int normalColor = QMUIResHelper.getAttrColor(context, R.attr.qmui_config_color_gray_6);

        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(false);

        // The presenter fills the tab widget; the page fragments come back through showFragments,
        // which binds them to the pager.
        presenter.setupTabs(tabSegment);
        viewPager.setScanScroll(true);
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) { // VIP 专享切换课程栏目
        // The child fragment manager holds the pages because they are nested inside this fragment.
        MainPageAdapter adapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showNames(List<String> names) {

    }

    @Override
    public void showLabels(WorksLabelBean worksLabelBean) {
        hideLoading();
        // The list is cleared before adding so that a repeated response replaces the labels
        // instead of piling them up.
        labels.clear();
        labels.addAll(worksLabelBean.getData());
    }

    @Override
    public void onError(Throwable e) {

    }

}
