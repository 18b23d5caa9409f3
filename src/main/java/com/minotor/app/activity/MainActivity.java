/*
 * Hosts the main tabbed screen: a view pager paired with a bottom tab segment. The presenter
 * supplies the tabs and fragments through setupTabFragments, and the stored college
 * ("paintingCollege" or "occupationCollege") decides which tab set is loaded. Sticky EventBus
 * events switch the college, react to favourite changes and drive the badge on tab index 3, and
 * intent extras carrying notice_type are routed by handleNotice. Trial playback is a chain:
 * requestLiveStatus builds a LiveStatusCallback, its success calls requestLiveDetail with a
 * RtcTypeConsumer, and that consumer calls enterCloudClass. The two Disposable fields hold the
 * requests in flight so that a newer request or onDestroy can cancel them.
 */
package com.minotor.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.MainFootCourseBean;
import com.minotor.app.bean.MainTabBeal;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.MainContract;
import com.minotor.app.event.BadgeEvent;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.TextHolder;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.presenter.MainPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StatusBarUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.UpdateDialogs;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainContract.View2, MainPresenter> implements MainContract.View2 {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Time in milliseconds of the back press that last showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long preTimestamp = 0;
    /**
     * Index of the last clicked tab, 0 to 4, set only by the tab click listener.
     */
    private int selectPosition = 0;
    private boolean isShowData = false;
    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    private View mongolia;
    /**
     * Static, so it is shared by every instance and outlives the activity. initContentViews
     * restores it from SpUtils key "college", getColleage changes and persists it, and init reads
     * it to pick the tab set.
     */
    public static String currentCollege = "paintingCollege";//目前所在的学院
    /**
     * Holds the pending class-detail request; it is disposed before a new one starts and in
     * onDestroy.
     */
    private Disposable requestLiveDetail;
    /**
     * Holds the pending live-status request; it is disposed by a newer requestLiveStatus, by
     * enterCloudClass and by onDestroy.
     */
    private Disposable requestLiveStatus;

    /**
     * Asks for six runtime permissions through XXPermissions with constantRequest. Both result
     * callbacks are empty, so nothing in this class waits on the outcome.
     */
    private void initPermission() {
        XXPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.CALL_PHONE,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });
    }

    @Override
    public void showError(String msg) {
        // Only this exact server message leads to the session-expired handling; every other
        // message is ignored here.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        }
    }

    @Override
    public void showTrialCourse(TrialShowBean bean) {
        // Enters the live-status chain with an empty appId and isAudition false. playTrialCourse
        // is identical except that it passes true.
        requestLiveStatus(bean.getChannelno(), "", bean.getCoursedetail_id(), bean.getClassmat_id(), bean.getId(), bean.isIs_sign(), bean.getUser_id(), false);
    }

    @Override
    public void onTipDismissed(String str) {
        // initListeners (plural) only delegates to the base class. It is a different method from
        // initListener, which installs the tab click listener.
        initListeners();
    }

    public void setMongoliaVisible(boolean s) {
        if (s) {
            mongolia.setVisibility(View.VISIBLE);
        } else {
            mongolia.setVisibility(View.GONE);
        }
    }

    /**
     * Because the subscription is sticky, the latest TextHolder is delivered as soon as
     * initContentViews registers, not only when a new one is posted. Text other than the two known
     * college names leaves the college and the tabs unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getColleage(TextHolder collegeHolder) {
        if (collegeHolder != null) {
            if (StringUtils.isNotEmpty(collegeHolder.getText()) && collegeHolder.getText().equals("paintingCollege")) {
                currentCollege = "paintingCollege";
                // Persisting the choice lets initContentViews restore the same college on the next
                // start.
                SpUtils.put("college", currentCollege);
                presenter.loadMainTabs();
            } else if (StringUtils.isNotEmpty(collegeHolder.getText()) && collegeHolder.getText().equals("occupationCollege")) {
                currentCollege = "occupationCollege";
                SpUtils.put("college", currentCollege);
                presenter.loadOccupationTabs();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(BadgeEvent badgeEvents) {
        if (badgeEvents != null) {
            // Only badge types 0 and 2 touch the tab badge; any other type is ignored.
            if (badgeEvents.getType() == 0 || badgeEvents.getType() == 2) {
                // Tab index 3 exists only when the adapter has at least four pages. With three or
                // fewer pages, or with no adapter yet, getTab(3) would be out of range.
                if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 3) {
                    return;
                }
                QMUITabSegment.Tab inforBadger = tabSegment.getTab(3);
                if (badgeEvents.getCount() > 0) {
                    // Moves the badge left by a fifth of the tab's content width and up by 4 dp.
                    // For example, a content width of 100 px gives an offset of -20 px.
                    inforBadger.setSignCountMargin(-(inforBadger.getContentWidth() / 5), -QMUIDisplayHelper.dp2px(this, 4));
                    inforBadger.showSignCountView(this, badgeEvents.getCount());
                } else {
                    inforBadger.hideSignCountView();
                }
                tabSegment.notifyDataChanged();
            }
        }
    }

    @Override
    public void onReceivedText(String info) {

    }


    @Override
    public void onFootCourseLoaded(MainFootCourseBean.Data info) {

    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * Called by LiveStatusCallback.onFailure with the response message.
     */
    public void showErrorToast(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void showAuditionDialog(String msg) {
        initListeners();
        // Confirming opens AuditionPlayActivity; cancelling does nothing.
        new ConfirmDialog.ConfirmBuilder(this)
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        // Index 4 calls setStatusBarDarkMode where the other tabs call setStatusBarLightMode. Each
        // click also records selectPosition.
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int i) {
                switch (i) {
                    case 0:
                        QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                        selectPosition = 0;
                        break;
                    case 1:
                        QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                        selectPosition = 1;
                        break;
                    case 2:
                        QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                        selectPosition = 2;
                        break;
                    case 3:
                        String token = (String) SpUtils.get("token", "");
                        QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                        selectPosition = 3;
                        break;
                    case 4:
                        QMUIStatusBarHelper.setStatusBarDarkMode(MainActivity.this);
                        selectPosition = 4;
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Forwards every result to UMShareAPI so that results from share or login screens it
        // started reach that SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long currentTimestamp = System.currentTimeMillis();
        // Double press to exit. With preTimestamp at 10000, a press at 11500 (1500 ms later, not
        // more than 2000) exits. A press at 12500 (2500 ms later) shows the toast again and
        // restarts the window from 12500.
        if (currentTimestamp - preTimestamp > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            preTimestamp = currentTimestamp;
        } else {
            exitApp();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Shows the same generic network-failure toast whatever the throwable is.
        ToastUtils.show("网络访问失败,请稍后再试");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Does the same notice routing as the end of init, for intents that arrive while the
        // activity already exists.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String notice_type = bundle.getString("notice_type");
            if (StringUtils.isNotEmpty(notice_type)) {
                handleNotice(notice_type, bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the Polyv viewer id from the stored user_id on every resume; it becomes an
        // empty string when none is stored.
        PolyvSDKClient.getInstance().setViewerId((String) SpUtils.get("user_id", ""));
    }

    @Override
    protected void initContentViews() {
        setTitleBarVisible(false);
        setBackVisible(false);
        // Views must be looked up before EventBus registration below. Sticky events delivered on
        // register run getColleage and the badge handlers, which use viewPager and tabSegment.
        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        mongolia = findViewById(R.id.activity_main_mongolia);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        // Defaults to the painting college when nothing has been stored.
        currentCollege = (String) SpUtils.get("college", "paintingCollege");
        setFitsSystemWindows(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Registering here delivers any pending sticky TextHolder, BadgeEvent and FavoriteHolder
        // events to their handlers at once.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initPermission();
    }

    public void stopPlayback(){
        // Only asks the presenter to load config; nothing here touches a player.
        presenter.loadConfig();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Startup order: foot courses, update check, the tab set for the current college,
        // information only when a token is stored, status bar setup on KitKat and above, and
        // finally notice routing from the launch intent.
        presenter.loadFootCourses();
        presenter.checkUpdate();
        if (currentCollege.equals("paintingCollege")) {
            presenter.loadMainTabs();
        } else {
            presenter.loadOccupationTabs();
        }
        String token = (String) SpUtils.get("token", "");
        // An empty token skips loadInformation, so the tab badge is not loaded at startup.
        if (StringUtils.isNotEmpty(token)) {
            presenter.loadInformation(1, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setup(this, new StatusBarUtils.Callback() {
                @Override
                public void onResult() {

                }
            });
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String notice_type = bundle.getString("notice_type");
            if (StringUtils.isNotEmpty(notice_type)) {
                handleNotice(notice_type, bundle);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if (favoriteHolder != null) {
            if (favoriteHolder.getFavorite()) {
                presenter.loadInformation(1, 0);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BadgeEvent(0, 0));
            }
        }
    }

    private void handleNotice(String notice_type, Bundle bundle) {
        // A fresh Bundle is built for the target screen; the incoming bundle is only read for
        // notice_id.
        Bundle bundles = new Bundle();
        // Types "1" and "3" both open MyTaskActivity with notice_id "1". "2" and "5" load a trial
        // or a trial detail for the notice's id. "4" opens the works detail. Any other type does
        // nothing.
        if (notice_type.equals("1")) {//个人任务列表
            bundles.putString("notice_id", "1");
            navigateWithBundle(MyTaskActivity.class, bundles);
        } else if (notice_type.equals("2")) {
            String task_id = bundle.getString("notice_id");
            initView();
            presenter.loadTrial(this, task_id);
        } else if (notice_type.equals("5")) {
            String task_id = bundle.getString("notice_id");
            initView();
            presenter.loadTrialDetail(this, task_id);
        } else if (notice_type.equals("3")) {
            bundles.putString("notice_id", "1");
            navigateWithBundle(MyTaskActivity.class, bundles);
        } else if (notice_type.equals("4")) {
            final String worksId = bundle.getString("notice_id");
            // The Handler is bound to the current thread's looper, so navigation to
            // DetailsWorksActivity runs 500 ms later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bundles.putBoolean("isWorks", true);
                    bundles.putString("works_id", worksId);
                    navigateWithBundle(DetailsWorksActivity.class, bundles);
                }
            }, 500);
        }
    }

    @Override
    public void setupTabFragments(ArrayList<Fragment> tabFragmentList, ArrayList<MainTabBeal> tabLinkList) {
        MainPageAdapter viewPagerFragmentAdapter = new MainPageAdapter(getSupportFragmentManager(), tabFragmentList);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // Resetting before adding makes a college switch replace the tabs instead of appending to
        // the old ones.
        tabSegment.reset();
        // Tabs are added in list order, so tabLinkList order must match the fragment order passed
        // to the adapter.
        for (MainTabBeal tabLink : tabLinkList) {
            tabSegment.addTab(new QMUITabSegment.Tab(ContextCompat.getDrawable(this, tabLink.getNormalIcon()), ContextCompat.getDrawable(this, tabLink.getSelectedIcon()), tabLink.getName(), false));
        }
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.notifyDataChanged();
    }

    @Override
    public void playTrialCourse(TrialShowBean bean) {
        requestLiveStatus(bean.getChannelno(), "", bean.getCoursedetail_id(), bean.getClassmat_id(), bean.getId(), bean.isIs_sign(), bean.getUser_id(), true);
    }

    @Override
    public void checkUpdate(final UpdateBean bean) {
        if (bean != null) {
            UpdateDialogs.UpdateDialog dialog;
            String versionName = AppHelper.getVersionName(this);
            int versionCode = AppHelper.getVersionCode(this);
            Log.v(TAG, "verName=" + versionName + ", code=" + versionCode + ", bean.version=" + bean.getVersion() + ", bean.code=" + bean.getVersionCode());
            // A dialog appears only when the version names differ and the local version code is
            // lower. For example, local "1.2.0"/12 against server "1.3.0"/13 shows a dialog, while
            // equal names show nothing even if the server code is higher.
            if (!versionName.equals(bean.getVersion())) {
                if (versionCode < bean.getVersionCode()) {
                    // Type "1" hides the close button; any other type shows it. In both cases
                    // update downloads the APK from the bean's URL.
                    if (bean.getType().equals("1")) {
                        dialog = new UpdateDialogs.UpdateDialog(this);
                        dialog.setVersion(bean.getVersion());
                        dialog.setExplain(bean.getExplain());
                        dialog.setCloseHidden(true);
                        dialog.setListener(new UpdateDialogs.UpdateListener() {
                            @Override
                            public void onUpdate() {
                                AppHelper.downloadApk(MainActivity.this, dialog, bean.getUrl());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.create();
                    } else {
                        dialog = new UpdateDialogs.UpdateDialog(this);
                        dialog.setVersion(bean.getVersion());
                        dialog.setExplain(bean.getExplain());
                        dialog.setCloseHidden(false);
                        dialog.setListener(new UpdateDialogs.UpdateListener() {
                            @Override
                            public void onUpdate() {
                                AppHelper.downloadApk(MainActivity.this, dialog, bean.getUrl());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.create();
                    }
                }
            }
        }
    }


    private void requestLiveStatus(String channelNo, String appId, String coursedetail_id, String classmat_id, String id, boolean isSign, String user_id, boolean isAudition) {
        // Disposing first ensures that only the newest status request can reach a
        // LiveStatusCallback.
        if (requestLiveStatus != null) {
            requestLiveStatus.dispose();
        }
        requestLiveStatus = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelNo), new LiveStatusCallback(this,channelNo,appId,coursedetail_id,classmat_id,id,isSign,user_id,isAudition));
    }

    @Override
    public void onDestroy() {
        // Both requests are disposed before super.onDestroy so that their callbacks cannot act on
        // a destroyed activity.
        if (requestLiveStatus != null) {
            requestLiveStatus.dispose();
        }
        if (requestLiveDetail != null) {
            requestLiveDetail.dispose();
        }
        super.onDestroy();
    }

    public void handleError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        // For retrofit HTTP errors the raw error body is shown. If reading the body throws
        // IOException, the trace is printed and no toast appears.
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            try {
                ToastUtils.show(((retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().string());
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } else
            ToastUtils.show(e.getMessage());
    }

    /**
     * Called from LiveStatusCallback.onSuccess; the consumer receives the rtcType from the class
     * detail. Any earlier detail request is disposed so that only the latest consumer runs.
     */
    void requestLiveDetail(String channelId, final Consumer<String> consumer) {
        if (requestLiveDetail != null) {
            requestLiveDetail.dispose();
        }
        requestLiveDetail = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId), new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
            @Override
            public void onSuccess(PolyvLiveClassDetailVO polyvLiveClassDetailVO) {
                // Exceptions from reading the data or from the consumer, including entering the
                // class, are printed and passed to handleError.
                try {
                    String rtcType = polyvLiveClassDetailVO.getData().getRtcType();
                    consumer.accept(rtcType);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

        });
    }

    final void enterCloudClass(String channelNo, String polyvUserId, boolean isAlone, String appId, String coursedetail_id, String classmat_id, String id, boolean isSign, String user_id, boolean isAudition, String rtcType) {
        // The status request has already answered at this point; disposing clears it before the
        // class screen starts.
        if (requestLiveStatus != null)
            requestLiveStatus.dispose();

        initListeners();
        // Forwards the values carried since requestLiveStatus to
        // PolyvCloudClassHomeActivity.start.
        PolyvCloudClassHomeActivity.start(MainActivity.this, channelNo, polyvUserId, isAlone, appId, coursedetail_id, classmat_id, id, isSign, user_id, isAudition);
    }

    @Override
    public void showInformation(InformationPageBean bean) {
        initListeners();
        int wd = bean.getWd();
        // The badge and the sticky BadgeEvent are updated only in the painting college; otherwise
        // only initListeners runs.
        if (AppHelper.isPaintingCollege()) {
            QMUITabSegment.Tab inforBadger = tabSegment.getTab(3);
            if (wd > 0) {
                inforBadger.setSignCountMargin(-(inforBadger.getContentWidth() / 5), -QMUIDisplayHelper.dp2px(this, 4));
                inforBadger.showSignCountView(this, wd);
            } else {
                inforBadger.hideSignCountView();
            }
            tabSegment.notifyDataChanged();
            // Posted sticky so that subscribers registering later still receive the count; this
            // activity's BadgeEvent handler receives it as well.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BadgeEvent(wd, 0));
        }
    }

    @Override
    public void onClick(View v) {

    }
}
