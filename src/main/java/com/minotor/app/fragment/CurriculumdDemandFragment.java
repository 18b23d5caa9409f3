/*
 * Shows on-demand courses in a pull-to-refresh list, with a label dropdown above it. bindView
 * wires the views, registers with EventBus, calls initView() and asks the presenter for works
 * labels; labels come back through showWorksLabels into a shared list, and course data through
 * showDemand. The arrow button toggles a WorksLabelPopupWindow built from that list, rotating the
 * arrow 0 to 180 on open and 180 to 360 on close, and the expanded flag tracks which way the next
 * toggle goes. A tap on a course's play button opens the details screen with the course and its
 * name, image and video URLs.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.DemandDetailsActivity;
import com.minotor.app.adapter.CurriculumDemandAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.DemandBean;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.DemandContract2;
import com.minotor.app.event.StatusHolder;
import com.minotor.app.presenter.DemandPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.WorksLabelPopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程中心-点播课程
 */

public class CurriculumdDemandFragment extends BaseMvpFragment<DemandContract2.View2, DemandPresenter> implements DemandContract2.View2 {

    RecyclerView recyclerView;
    private ImageView arrowImage;
    RelativeLayout courseLayout;
    TextView selectedLabel;
    RefreshLayout refreshLayout;


    CurriculumDemandAdapter adapter = new CurriculumDemandAdapter(null);
    private Disposable disposable;
    /**
     * True while the popup is closed: togglePopup opens it when true and sets it false, and
     * closing sets it back to true.
     */
    private boolean expanded = true;

    WorksLabelPopupWindow popupWindow;
    /**
     * One list instance reused across refreshes; showWorksLabels refills it in place and each new
     * popup is built from it.
     */
    List<WorksLabelBean.DataBean> labels = new ArrayList<>();
    private Disposable labelDisposable;
    /**
     * The selected label's id in string form, set when a label is picked.
     */
    String labelId;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumdDemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPopup() {
        // The background is switched before showing; hidePopup and the dismiss listener set it
        // back to white.
        courseLayout.setBackgroundResource(R.drawable.bg_popwindow_bg);
        // A new popup is built on every open, sized to the course row's current width.
        popupWindow = new WorksLabelPopupWindow(context, labels, courseLayout.getWidth());
        popupWindow.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean dataBean, View view) {
                hidePopup();
            }
        });
        popupWindow.show(courseLayout);
        popupWindow.setOnDismissListener(new WorksLabelPopupWindow.OnDismissListener() {
            @Override
            public void onSuccess() {
                // Acts only if the popup closed while marked open, turning the arrow back and
                // setting expanded so the next arrow tap opens the popup again instead of trying
                // to close it.
                if (!expanded) {
                    final ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImage, "rotation", 180, 360);
                    animator.setDuration(200);
                    animator.start();
                    courseLayout.setBackgroundResource(R.color.white);
                    expanded = true;
                }
            }
        });
        // Sets the item-select listener a second time, this one copying the picked label's name
        // into selectedLabel and its id into labelId.
        popupWindow.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean dataBean, View view) {
                selectedLabel.setText(dataBean.getName());
                // Appending "" turns the id into a String; for an id of 7, labelId becomes "7".
                labelId = dataBean.getId() + "";
            }
        });
    }

    /**
     * Sticky and on the main thread, so the last StatusHolder posted before the registration in
     * bindView is also delivered; an unchecked holder closes the popup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(StatusHolder holder) {
        if (!holder.getChecked()) {
            hidePopup();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the arrow image is wired to this listener, in initViews.
        switch (v.getId()) {
            case R.id.activity_payment_arrow:
                togglePopup();
                break;
        }
    }

    private boolean isViewCreated2 = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first branch is empty: the fragment only acts when it is hidden or its view is not
        // yet built, then it calls onPause() and closes the popup. For example, becoming visible
        // before bindView has run still takes the else branch.
        if (isVisibleToUser && isViewCreated2) {
        } else {
            onPause();
            hidePopup();
        }
    }

    private void hidePopup() {
        // Does nothing until a popup has been built; neither the expanded flag nor the arrow is
        // changed here.
        if (popupWindow != null) {
            popupWindow.clearAndDismiss();
            courseLayout.setBackgroundResource(R.color.white);
        }

    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the labels rather than the course list, and turns off
                // load-more.
                presenter.loadWorksLabels(context);
                refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
            }
        });
        arrowImage.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_curriculum_demand_bofang://播放
                        // Reads the item from the fragment's adapter field and skips a null entry.
                        DemandBean.Data demandBean = (DemandBean.Data) CurriculumdDemandFragment.this.adapter.getData().get(position);
                        if (demandBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("open_id", demandBean);
                            bundle.putString("open_name", demandBean.getName());
                            // Image and video paths are made absolute before they are passed on.
                            bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(demandBean.getPhotofile()));
                            bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(demandBean.getVideofile()));
                            navigateWithBundle(DemandDetailsActivity.class, bundle);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String message) {
        initListeners();
        // Any error empties the list and stops the refresh animation; only the exact message
        // "token不正确" is handled further, and no toast is shown.
        adapter.setNewData(null);
        refreshLayout.finishRefresh();
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        }
    }

    public void togglePopup() {
        final ObjectAnimator animator;
        if (expanded) {
            // Opening rotates the arrow from 0 to 180 degrees and closing from 180 to 360, so
            // after a full cycle it looks the same as at rest.
            animator = ObjectAnimator.ofFloat(arrowImage, "rotation", 0, 180);
            showPopup();
            expanded = false;
        } else {
            animator = ObjectAnimator.ofFloat(arrowImage, "rotation", 180, 360);
            hidePopup();
            expanded = true;
        }
        // Both branches share the same 200 ms animation.
        animator.setDuration(200);
        animator.start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum_demand;
    }

    @Override
    public void bindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_curriculum_audition_rl);
        arrowImage = (ImageView) view.findViewById(R.id.activity_payment_arrow);
        courseLayout = (RelativeLayout) view.findViewById(R.id.activity_quick_payment_rl_kecheng);
        selectedLabel = (TextView) view.findViewById(R.id.activity_quick_payment_rl_kecheng_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);
        // The label text starts hidden; a selection updates its text but not its visibility.
        selectedLabel.setVisibility(View.GONE);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        /**************eventbus 注册 ************/
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Marks the view as built so setUserVisibleHint can tell a visible, ready fragment from
        // one that is not.
        isViewCreated2 = true;
        initView();
        // Labels are requested when the view is created; course rows arrive separately through
        // showDemand.
        presenter.loadWorksLabels(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showDemand(DemandBean demandBean) {
        initListeners();
        refreshLayout.finishRefresh();
        List<DemandBean.Data> data = demandBean.getData();
        // An empty or missing data list leaves the current rows in place instead of clearing them.
        if (data != null && data.size() > 0) {
            adapter.setNewData(demandBean.getData());
        }
    }

    @Override
    public void showWorksLabels(WorksLabelBean worksLabelBean) {
        initListeners();
        // Clears and refills the shared list in place, keeping the same instance that popups are
        // built from.
        labels.clear();
        labels.addAll(worksLabelBean.getData());
    }

}
