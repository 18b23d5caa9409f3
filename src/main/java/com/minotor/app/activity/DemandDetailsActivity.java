/*
 * Plays one on-demand video passed in the extras under open_id and lists related courses and other
 * videos beside it. init sets the player's source, thumbnail and title from that GetDianBean. It
 * then asks the presenter for the course list, answered in showCourseList, and for the videos of
 * its getClassmat_id group, answered in showDemandList. Tapping a video in the lower list swaps
 * the player to it and marks it selected. Tapping a course opens its detail, and tapping its
 * collection icon sends loadCourseStatus, whose reply flips the flag at the returned position.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.DemandListAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.contract.CourseContextContract2;
import com.minotor.app.presenter.PointsPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * 点播详情页面
 */
public class DemandDetailsActivity  extends BaseMvpActivity<CourseContextContract2.View2,PointsPresenter> implements CourseContextContract2.View2{

    ImageView backButton;
    TextView titleText;
    JzvdStd videoPlayer;
    RecyclerView vipRecycler;
    RecyclerView demandRecycler;
    CourseFriendAdapter friendAdapter = new CourseFriendAdapter(null);
    DemandListAdapter demandAdapter = new  DemandListAdapter(null);
    /**
     * The video now in the player. It is replaced on each list tap and read by showDemandList to
     * highlight it.
     */
    GetDianBean currentDemand;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_demand_details;
    }

    @Override
    protected void initContentViews() {
        setChangeStatusBar(false);
        setStatusBarColorRes(R.color.white);

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = (ImageView) findViewById(R.id.activity_open_details_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        videoPlayer = (JzvdStd) findViewById(R.id.videoplayer);
        vipRecycler = (RecyclerView) findViewById(R.id.home_gridview_vip);
        demandRecycler = (RecyclerView) findViewById(R.id.home_demand);

        vipRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipRecycler.setAdapter(friendAdapter);
        demandRecycler.setLayoutManager(new LinearLayoutManager(this));
        demandRecycler.setAdapter(demandAdapter);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is set up or loaded; the player's own back button and title are
        // hidden in either case.
        if (bundle != null){
            currentDemand = (GetDianBean) bundle.getSerializable("open_id");
            titleText.setText(currentDemand.getName());
            // 设置视频网址
            videoPlayer.setUp(StringUtils.toAbsoluteUrl(currentDemand.getVideofile()), "");
            ImageLoadUtils.loadDefaultImage(this,
                    StringUtils.toAbsoluteUrl(currentDemand.getPhotofile()), videoPlayer.thumbImageView);
            // The second argument is the literal "2", sent with this video's id.
            presenter.loadCourseContext(currentDemand.getId(),"2");
            presenter.loadGetDian(currentDemand.getClassmat_id());
        }
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.titleTextView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        demandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentDemand = demandAdapter.getData().get(position);
                // 设置视频网址
                videoPlayer.setUp(StringUtils.toAbsoluteUrl(currentDemand.getVideofile()), "");
                ImageLoadUtils.loadDefaultImage(DemandDetailsActivity.this,
                        StringUtils.toAbsoluteUrl(currentDemand.getPhotofile()), videoPlayer.thumbImageView);
                titleText.setText(currentDemand.getName());
                // 标记当前选中的点播
                demandAdapter.setSelectedId(currentDemand.getId());
                demandAdapter.notifyDataSetChanged();
            }
        });
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_hoem_open_iv_collection){
                    CourseContextListBean.CourseContextData data = friendAdapter.getData().get(position);
                    initView();
                    // The position is passed back to showContextResult, which toggles the row at
                    // that position.
                    presenter.loadCourseStatus(position,data.getId(),data.getZt());
                }
            }
        });
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = friendAdapter.getData().get(position);
                AppHelper.openCourseDetail(DemandDetailsActivity.this, data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled back itself, for example by leaving
        // full screen, and the activity then stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player so playback stops while the page is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_open_details_back:
                finishPage();
                break;
        }
    }

    @Override
    public void showCourseList(CourseContextListBean bean) {
        initListeners();
        if (bean != null){
        try{
            // The adapter is only replaced for a non-empty list, so an empty reply keeps the
            // earlier rows. A null list throws inside the try, and the exception is only printed.
            if (bean.getList().size() > 0){
                friendAdapter.setNewData(bean.getList());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }
    }

    @Override
    public void showDemandList(List<GetDianBean> courseList) {
        initListeners();
        // The id is set before the data so rows bind with the current video already highlighted.
        demandAdapter.setSelectedId(currentDemand.getId());
        demandAdapter.setNewData(courseList);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showContextResult(int position, String s) {
        initListeners();
        ToastUtils.show(s);
        // Flips the collection flag of the row at the returned position in the current data and
        // rebinds the whole course strip.
        CourseContextListBean.CourseContextData data =friendAdapter.getData().get(position);
        data.setCollection(!data.isCollection());
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        initListeners();
        // Same expired-session check on the message text as in the course grid; any other message
        // is shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }
}
