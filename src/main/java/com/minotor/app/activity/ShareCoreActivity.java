/*
 * Runs the share-center screen, which previews three data sets: a two-column grid of task works, a
 * two-column collection grid whose adapter is swapped by a two-tab segment (open courses or VIP
 * courses), and a list of the user's shares. Tapping a work or a course starts a web share; the
 * share listener's onStart stores the item's type code and marks a share as pending. When the
 * screen resumes, a pending share is reported to the presenter with the selected item's id. A
 * successful report posts a sticky CheckHolder event and opens the lucky-draw dialog.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.HomeOpenAdapter;
import com.minotor.app.adapter.MyCollectionVIPdapter2;
import com.minotor.app.adapter.MyShareAdapter;
import com.minotor.app.adapter.ShareWorksAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareTaskContract;
import com.minotor.app.event.CheckHolder;
import com.minotor.app.presenter.RecommendPresenter;
import com.minotor.app.util.AnimationUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.LuckDrawDialogs;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initListener and init both dereference views and the tab segment that initContentViews assigns,
 * so those views must be bound before either of them runs.
 */
public class ShareCoreActivity extends BaseMvpActivity<ShareTaskContract.View2, RecommendPresenter> implements ShareTaskContract.View2 {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share_core;
    }
    TextView worksMoreButton;
    TextView collectionMoreButton;
    TextView myCoreButton;

    RecyclerView worksRecycler;

    RecyclerView collectionRecycler;

    RecyclerView myRecycler;
    private QMUITabSegment tabSegment;

    /**
     * Each adapter starts with no data and is filled only by the matching presenter callback
     * below; the open-course and VIP adapters take turns on the same collection grid.
     */
    ShareWorksAdapter worksAdapter = new ShareWorksAdapter(null);
    MyShareAdapter myShareAdapter = new MyShareAdapter(null);
    HomeOpenAdapter openAdapter = new HomeOpenAdapter(null);
    MyCollectionVIPdapter2 vipAdapter =new MyCollectionVIPdapter2(null);
    /**
     * The three selected-item fields hold the item last tapped in each grid, and onResume reads
     * the one that matches shareType, so each is set before its share can start.
     */
    private RecommendedTaskBean selectedTask;
    private HomeOpenCurriculumBean.DataBean selectedOpenCourse;
    private HomeVipCurriculumBean.DataBean selectedVipCourse;
    /**
     * Set by a share listener's onStart and cleared in onResume once the record request is sent,
     * so each started share is reported once.
     */
    private boolean sharePending=false;
    /**
     * The type code sent with the share record: "0" for a task work, "2" for an open course, "4"
     * for a VIP course; onResume switches on it to pick both the item and the code.
     */
    private String shareType;
    @Override
    protected void initListener() {
        worksMoreButton.setOnClickListener(this);
        collectionMoreButton.setOnClickListener(this);
        myCoreButton.setOnClickListener(this);
        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from the adapter's current data, which holds at most the
                // four preview items set by showShareTaskPage.
                selectedTask=(RecommendedTaskBean) worksAdapter.getData().get(position);
                // The first image of the task is used as the share thumbnail; with no images,
                // shareWeb falls back to the app's share logo.
                String thumb = selectedTask.getImages() != null && !selectedTask.getImages().isEmpty() ? selectedTask.getImages().get(0) : null;
                AppHelper.shareWeb(ShareCoreActivity.this, StringUtils.toAbsoluteUrl(thumb), selectedTask.getName(), selectedTask.getMemo(), selectedTask.getLink_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The code and the flag are set together, so shareType is never null while
                        // a share is pending.
                        shareType="0";
                        sharePending=true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });
        openAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedOpenCourse =(HomeOpenCurriculumBean.DataBean) openAdapter.getData().get(position);
                // The course name fills both the title and the description arguments, since this
                // bean's description field is not used here.
                AppHelper.shareWeb(ShareCoreActivity.this, StringUtils.toAbsoluteUrl(selectedOpenCourse.getPhotofile()), selectedOpenCourse.getName(), selectedOpenCourse.getName(), selectedOpenCourse.getLink_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        shareType="2";
                        sharePending=true;

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only reachable while the VIP tab has put vipAdapter on the collection grid.
                selectedVipCourse =(HomeVipCurriculumBean.DataBean) vipAdapter.getData().get(position);
                AppHelper.shareWeb(ShareCoreActivity.this, StringUtils.toAbsoluteUrl(selectedVipCourse.getFilepath()), selectedVipCourse.getName(),selectedVipCourse.getName() , selectedVipCourse.getLink_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        shareType="4";
                        sharePending=true;


                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_share_works_more:
                navigate(ShareWorksActivity.class);
                break;
            case R.id.fragment_share_collection_gengduo:
                // The tab index picks which full list to open: 0 opens the open-course list, 1 the
                // VIP list, and any other index opens nothing.
                switch (tabSegment.getSelectedIndex()) {
                    case 0:
                        navigate(ShareOpenActivity.class);
                        break;
                    case 1:
                        navigate(ShareVipActivity.class);
                        break;
                }
                break;
            case R.id.activity_share_my_core:
                navigate(MyShareActivity.class);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A share was started; report it to the server once the user comes back
        if(sharePending) {
            // For example, after tapping a VIP course, onStart stored "4", so this branch reports
            // selectedVipCourse's id with code "4". Each branch clears the flag only after the
            // request is made, and the pending share is handled once even if onResume runs again.
            switch (shareType){
                case "0":
                    initView();
                    presenter.requestShareRecord(selectedTask.getId(),"0");
                    sharePending=false;
                    break;
                case "2":
                    initView();
                    presenter.requestShareRecord(selectedOpenCourse.getId(),"2");
                    sharePending=false;
                    break;
                case "4":
                    initView();
                    presenter.requestShareRecord(selectedVipCourse.getId(),"4");
                    sharePending=false;
                    break;
            }
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);

        worksMoreButton = findViewById(R.id.fragment_share_works_more);
        collectionMoreButton = findViewById(R.id.fragment_share_collection_gengduo);
        myCoreButton = findViewById(R.id.activity_share_my_core);
        worksRecycler = findViewById(R.id.fragment_share_works);
        collectionRecycler = findViewById(R.id.fragment_share_collection);
        myRecycler = findViewById(R.id.fragment_share_my);
        worksRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        worksRecycler.setAdapter(worksAdapter);
        // Each adapter shows its own empty layout while it has no rows.
        worksAdapter.setEmptyView(R.layout.fg_noworks, worksRecycler);
        worksRecycler.addItemDecoration(new RecyclerItemDecoration(30, 2));

        collectionRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        collectionRecycler.setAdapter(openAdapter);
        openAdapter.setEmptyView(R.layout.fg_no_collection, collectionRecycler);
        // vipAdapter gets its empty view against collectionRecycler ahead of time, because the tab
        // listener moves it onto that grid later.
        vipAdapter.setEmptyView(R.layout.fg_no_collection,collectionRecycler);
        // The item decoration is added once per RecyclerView, so it stays in place when the tab
        // listener swaps adapters.
        collectionRecycler.addItemDecoration(new RecyclerItemDecoration(30, 2));

        myRecycler.setLayoutManager(new LinearLayoutManager(this));
        myRecycler.setAdapter(myShareAdapter);

        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);

    }


    /**
     * The dialog's listener opens the lucky-draw screen; it is called after a share record
     * succeeds.
     */
    public void showLuckDrawDialog() {
        LuckDrawDialogs.LuckDrawDialog dialog = new LuckDrawDialogs.LuckDrawDialog(this);
        dialog.setListener(new LuckDrawDialogs.LuckDrawListener() {
            @Override
            public void onLuckDraw(String tag) {
                navigate(LuckDrawActivity.class);
            }
        }).create();
    }


    @Override
    public void showShareError(String response) {
        initListeners();
        // The server returns this exact message when the session token is rejected; it triggers
        // the session-expired handling instead of a toast.
        if ("token不正确".equals(response)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(response);
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }




    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("分享中心");
        // All three requests ask for page 1. Their results arrive through the show* callbacks
        // below, which fill the previews.
        presenter.requestShareReward(1);
        presenter.requestShareTask(1);
        presenter.requestShareFinish(1);
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        tabSegment.addTab(new QMUITabSegment.Tab("大讲堂"));
        tabSegment.addTab(new QMUITabSegment.Tab("正式课"));
        // Swapping the adapter switches the collection grid between open courses and VIP courses
        // without a new request, because both adapters already hold their data. Both tabs animate
        // over 300 ms.
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                switch (index) {
                    case 0:
                        collectionRecycler.setAdapter(openAdapter);
                        collectionRecycler.clearAnimation();
                        collectionRecycler.setAnimation(AnimationUtils.firstTabAnimation(300));
                        break;
                    case 1:
                        collectionRecycler.setAdapter(vipAdapter);
                        collectionRecycler.setAnimation(AnimationUtils.secondTabAnimation(300));
                        break;
                }

            }
        });
        // Index 0 is selected first, which matches the open-course adapter that initContentViews
        // attached to the grid.
        tabSegment.selectTab(0);
        tabSegment.notifyDataChanged();
    }

    @Override
    public void showShareTaskPage(RecommendedTaskPageBean taskBean) {
        initListeners();
        // A null list leaves the adapter as it was, so the previous rows or the empty view stay on
        // screen.
        List<RecommendedTaskBean> tasks = taskBean.getList();

        // Only the first four entries are shown here as a preview
        List<RecommendedTaskBean> taskData = new ArrayList<>();
        if (tasks != null) {
            // For example, 7 tasks give a new list holding items 0 to 3, while 3 tasks are passed
            // to the adapter as they are.
            if (tasks.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    taskData.add(tasks.get(i));
                }
                worksAdapter.replaceData(taskData);
            } else {
                worksAdapter.replaceData(tasks);
            }
        }
    }

    @Override
    public void showShareList(ListDataBean listDataBean) {
        initListeners();
        List<HomeOpenCurriculumBean.DataBean> openCourses = listDataBean.getList();
        List<HomeOpenCurriculumBean.DataBean> coursesData = new ArrayList<>();

        if (openCourses != null) {
            // Uses the same four-item preview cap as the task grid.
            if (openCourses.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    coursesData.add(openCourses.get(i));
                }
                openAdapter.replaceData(coursesData);
            } else {
                openAdapter.replaceData(openCourses);
            }
        }
    }
    @Override
    public void showShareVip(ListVipBean listVipBean) {
        initListeners();
        List<HomeVipCurriculumBean.DataBean> vipCourses   = listVipBean.getList();
        List<HomeVipCurriculumBean.DataBean> coursesData = new ArrayList<>();

        if (vipCourses!= null) {
            // Fills vipAdapter even while the open-course tab is showing, so switching tabs shows
            // these rows right away.
            if (vipCourses.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    coursesData.add(vipCourses.get(i));
                }
                vipAdapter.replaceData(coursesData);
            } else {
                vipAdapter.replaceData(vipCourses);
            }
        }
    }

    @Override
    public void showShareSuccess(ShareSuccessBean httpResponse) {
        initListeners();
        // The event is posted sticky, so a subscriber that registers after this post still
        // receives it.
        EventBus.getDefault().postSticky(new CheckHolder(true));
        showLuckDrawDialog();
    }
}
