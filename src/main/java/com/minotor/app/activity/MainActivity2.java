/*
 * Hosts the app's main tab screen: a pager of fragments driven by a bottom tab bar, whose tab set
 * the presenter supplies through setupTabFragments according to the static collegeType mode. State
 * comes in from three places: presenter callbacks (tabs, unread counts, updates, trial courses),
 * sticky EventBus events that switch the mode or change the badge on tab 3, and push-notification
 * extras read in init and onNewIntent. Trial courses go through fetchLiveStatus, which asks the
 * live service for the channel status and then opens the cloud-class player. liveStatusDisposable
 * holds the one in-flight status request, cancelled before a new one starts and on destroy.
 */
package com.minotor.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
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

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseMvpActivity<MainContract.View2, MainPresenter> implements MainContract.View2 {
    private static final String TAG = MainActivity2.class.getSimpleName();

    /**
     * Static, so the value is shared by every instance and outlives the activity; it is reloaded
     * from preferences in initContentViews, replaced by getColleage, and read by init and the tab
     * click listener to choose between the two tab layouts.
     */
    public static String collegeType="paintingCollege";//学院模式  美术学院  职业学院教育职业学院

    MyViewPager contentViewPager;
    QMUITabSegment tabSegment;
    View mongoliaView;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long firstTime = 0;

    /**
     * Handle on the pending live-status request, kept so that a newer request or onDestroy can
     * cancel it before its callback runs.
     */
    private Disposable liveStatusDisposable;

    /**
     * Position of the last tab clicked, 0 to 4; only the tab click listener writes it.
     */
    private int index = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Asks for call, audio, storage, camera and phone-state permissions in one request. Both
     * callbacks are empty, so the screen carries on the same way whether they are granted or
     * denied.
     */
    private void requestPermissions() {
        XXPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {


                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    public void setMongoliaVisible(boolean isVisible) {
        if (isVisible) {
            mongoliaView.setVisibility(View.VISIBLE);
        } else {
            mongoliaView.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky subscriber: the last posted TextHolder is delivered again when this activity
     * registers, so a mode chosen elsewhere applies on arrival. Only the exact texts
     * paintingCollege and occupationCollege act; each stores the mode in preferences and asks the
     * presenter for that mode's tabs, and any other text is ignored.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getColleage(TextHolder textHolder) {
        if (textHolder!= null){
            if (StringUtils.isNotEmpty(textHolder.getText())&&textHolder.getText().equals("paintingCollege")){
                collegeType="paintingCollege";
                SpUtils.put("college","paintingCollege");
                presenter.loadMainTabs();
            }else if (StringUtils.isNotEmpty(textHolder.getText())&&textHolder.getText().equals("occupationCollege")){
                collegeType="occupationCollege";
                SpUtils.put("college","occupationCollege");
                presenter.loadOccupationTabs();

            }
        }
    }

    /**
     * Only badge events of type 0 or 2 are applied, and always to the tab at position 3; if the
     * bar has no such tab yet, the event is dropped. A count above 0 is shown as a badge, while 0
     * or less hides it.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(BadgeEvent badgeEvent) {
        if (badgeEvent != null) {
            if (badgeEvent.getType() != 0 && badgeEvent.getType() != 2) {
                return;
            }
            QMUITabSegment.Tab tab = tabSegment.getTab(3);
            if (tab == null) {
                return;
            }
            int mNum = badgeEvent.getCount();
            if (mNum > 0) {
                // Offsets the badge left by a fifth of the tab's content width and up by 4 dp; for
                // a tab 100 px wide that is 20 px to the left.
                tab.setSignCountMargin(-(tab.getContentWidth() / 5), -QMUIDisplayHelper.dp2px(this, 4));
                tab.showSignCountView(this, mNum);
            } else {
                tab.hideSignCountView();
            }

            // The tab bar redraws badge changes only after notifyDataChanged.
            tabSegment.notifyDataChanged();

        }
    }
    @Override
    public void initListeners() {
        super.initListeners();
    }

    //token 不正确
    @Override
    public void showError(String message) {
        // Only the exact message token不正确 counts as an expired session; every other message is
        // dropped here without a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        }
    }

    @Override
    public void showAuditionDialog(String msg) {
        // initListeners only delegates to the base class in this activity; it is called at the
        // start of most result callbacks on this screen.
        initListeners();
        new ConfirmDialog.ConfirmBuilder(this)
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming opens AuditionPlayActivity; cancelling does nothing here.
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @Override
    public void onTipDismissed(String msg) {
        initListeners();
    }

    @Override
    public void onReceivedText(String msg) {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("网络访问失败,请稍后再试");
    }

    public void showErrorToast(String errorMsg) {
        initListeners();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onFootCourseLoaded(MainFootCourseBean.Data data) {

    }

    @Override
    public void showInformation(InformationPageBean informationPageBean) {
        initListeners();
        // getWd is used as the unread count shown on tab 3.
        int msgCount = informationPageBean.getWd();
        // The badge is updated and broadcast only in painting mode; in occupation mode the count
        // is ignored.
        if (AppHelper.isPaintingCollege()) {
            QMUITabSegment.Tab tab = tabSegment.getTab(3);
            if (msgCount > 0) {
                tab.setSignCountMargin(-(tab.getContentWidth() / 5), -QMUIDisplayHelper.dp2px(this, 4));
                tab.showSignCountView(this, msgCount);
            } else {
                tab.hideSignCountView();
            }

            tabSegment.notifyDataChanged();
            // Posts the same count as a sticky type-0 BadgeEvent so later subscribers see it.
            // Because this activity is registered too, getManageVisibilty receives it and applies
            // the same badge again.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BadgeEvent(msgCount, 0));
        }
    }

    /**
     * Asks the presenter to load configuration; nothing is released here.
     */
    public void releaseResources() {
        presenter.loadConfig();

    }

    @Override
    public void onBackPressed() {
        // Double press to exit: a press more than 2000 ms after the last hinted press shows the
        // hint and restarts the window, while a press inside the window exits. With presses at
        // 10000 and 11500 ms, the first hints and the second (1500 ms later) calls exitApp; with
        // presses at 10000 and 12500 ms, both hint.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            exitApp();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent delivered again to the running activity is handled like the launch intent in
        // init: a non-empty notice_type is routed through handleNotice.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String jpushType = bundle.getString("notice_type");
            if (StringUtils.isNotEmpty(jpushType)) {
                handleNotice(jpushType, bundle);
            }
        }
    }

    @Override
    protected void initContentViews() {
        setBackIconVisible(false);
        setTitleDividerVisible(false);
        contentViewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        mongoliaView = (View) findViewById(R.id.activity_main_mongolia);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        // The stored mode is restored before the sticky registration below, so a pending
        // TextHolder delivered on register takes precedence over the stored value.
        collegeType = (String) SpUtils.get("college","paintingCollege");
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        requestPermissions();
    }

    @Override
    public void setupTabFragments(ArrayList<Fragment> fragments, ArrayList<MainTabBeal> tabBeanS) {
        // Fragments and tab beans are paired by position, so both lists need the same order and
        // length for each tab to select its own page.
        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        contentViewPager.setAdapter(adapter);
        // reset clears the previous tabs, so a switch of college mode rebuilds the bar instead of
        // appending to it.
        tabSegment.reset();
        for (MainTabBeal tabBean : tabBeanS) {
            QMUITabSegment.Tab normalItem = new QMUITabSegment.Tab(
                    ContextCompat.getDrawable(this, tabBean.getNormalIcon()),
                    ContextCompat.getDrawable(this, tabBean.getSelectedIcon()),
                    tabBean.getName(), false);
            tabSegment.addTab(normalItem);
        }
        // false keeps the tabs added above instead of building them from the adapter's page
        // titles.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.notifyDataChanged();
    }

    @Override
    protected void initListener() {
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Both modes behave alike: each known tab records its position and sets light
                // status-bar mode, except tab 4, which switches to dark mode. Positions outside 0
                // to 4 change nothing.
                if (collegeType.equals("paintingCollege")){
                    switch (index) {
                        default:
                            break;
                        case 0:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 0;
                            break;
                        case 1:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 1;
                            break;
                        case 2:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 2;
                            break;
                        case 3:
                            String token = (String) SpUtils.get("token", "");

                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 3;
                            break;
                        case 4:
                            QMUIStatusBarHelper.setStatusBarDarkMode(MainActivity2.this);
                            MainActivity2.this.index = 4;
                            break;
                    }
                } else {
                    switch (index){
                        default:
                            break;
                        case 0:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 0;
                            break;
                        case 1:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 1;
                            break;
                        case 2:
                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 2;
                            break;
                        case 3:

                            QMUIStatusBarHelper.setStatusBarLightMode(MainActivity2.this);
                            MainActivity2.this.index = 3;
                            break;
                        case 4:
                            QMUIStatusBarHelper.setStatusBarDarkMode(MainActivity2.this);
                            MainActivity2.this.index = 4;
                            break;
                    }
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the player SDK's viewer id on every resume, so a login or logout made on
        // another screen is picked up; an empty string is passed when no user is stored.
        String user_id = (String) SpUtils.get("user_id", "");
        PolyvSDKClient.getInstance().setViewerId(user_id);

    }

    @Override
    public void onDestroy() {
        // Cancels an unfinished status request so that its callback cannot open the player or show
        // toasts after the activity is gone.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void playTrialCourse(TrialShowBean liveTrialBean) {
        // Trial fields map onto fetchLiveStatus by position: channel number, empty title, course
        // detail id, classmat id, record id, sign flag and user id. The last argument is false
        // here and true in showTrialCourse, which is the only difference between the two.
        fetchLiveStatus(liveTrialBean.getChannelno(), "", liveTrialBean.getCoursedetail_id(), liveTrialBean.getClassmat_id()
                , liveTrialBean.getId(), liveTrialBean.isIs_sign(), liveTrialBean.getUser_id(), false);
    }

    @Override
    public void showTrialCourse(TrialShowBean liveTrialBean) {
        fetchLiveStatus(liveTrialBean.getChannelno(), "", liveTrialBean.getCoursedetail_id(), liveTrialBean.getClassmat_id()
                , liveTrialBean.getId(), liveTrialBean.isIs_sign(), liveTrialBean.getUser_id(), true);
    }

    @Override
    public void checkUpdate(final UpdateBean updateBean) {
        if (updateBean != null) {
            String versionName = AppHelper.getVersionName(this);
            int versionCode = AppHelper.getVersionCode(this);
            // Both checks must hold: the version names differ and the local code is lower. For
            // example, a local 2.0/20 against a server 2.1/21 shows the dialog, but a server 2.1
            // with code 20 does not.
            if (!versionName.equals(updateBean.getVersion()) && versionCode < updateBean.getVersionCode()) {
                // 类型 "1" 与其他类型只在 setForceUpdate 的取值上不同
                if (updateBean.getType().equals("1")) {
                    final UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(this);
                    builder.setVersion(updateBean.getVersion());
                    builder.setExplain(updateBean.getExplain());
                    // For type 1 the close control is hidden; the else branch below is identical
                    // apart from leaving it visible.
                    builder.setCloseHidden(true);
                    builder.setListener(new UpdateDialogs.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            AppHelper.downloadApk(MainActivity2.this, builder, updateBean.getUrl());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    builder.show();
                } else {
                    final UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(this);
                    builder.setVersion(updateBean.getVersion());
                    builder.setExplain(updateBean.getExplain());
                    builder.setCloseHidden(false);
                    builder.setListener(new UpdateDialogs.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            AppHelper.downloadApk(MainActivity2.this, builder, updateBean.getUrl());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /*
        请求直播间状态
     */
    private void fetchLiveStatus(String channelId, String title, String courseId, String videoId, String type,boolean isChapterId,String pptUrl,boolean isLiveState) {
        // Only one status request is kept. Any earlier one is cancelled before a new one starts,
        // so two quick notifications lead to at most one player launch from the earlier request.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);

            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                // A failure reported by the service is shown with the service's own message.
                showErrorToast(responseBean.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                // Expects data to hold at least two comma-separated fields and checks the second
                // one: for a value like x,alone the flag is true, and for x,other it is false.
                boolean isAloneStatus = "alone".equals(polyvLiveStatusVO.getData().split(",")[1]);
                enterCloudClass(channelId, "your_channel_password", isAloneStatus, title, courseId, videoId, type, isChapterId,pptUrl,isLiveState);
            }
        });
    }

    /**
     * 统一异常处理，弹Toast对用户进行提示
     */
    public void handleError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        // For HTTP errors the raw error body text is shown instead of the exception message. If
        // reading the body fails, the stack trace is printed and no toast appears. Other errors
        // show getMessage.
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            retrofit2.adapter.rxjava2.HttpException t = (retrofit2.adapter.rxjava2.HttpException) e;
            try {
                String s = t.response().errorBody().string();
                ToastUtils.show(s);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void enterCloudClass(String channelId, String channelPasswd, boolean isAloneStatus, String title, String courseId, String videoId, String type,boolean isChapterId,String pptUrl,boolean isLiveState) {
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        initListeners();
        PolyvCloudClassHomeActivity.start(this, channelId, channelPasswd, isAloneStatus, title, courseId, videoId, type,isChapterId,pptUrl,isLiveState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Startup order: foot courses and the update check come first, then the tabs for the
        // current mode. Unread counts are fetched only when a non-empty token is stored.
        presenter.loadFootCourses();
        presenter.checkUpdate();
        if (collegeType.equals("paintingCollege")){
            presenter.loadMainTabs();
        } else {
             presenter.loadOccupationTabs();
        }
        String token = (String) SpUtils.get("token", "");
        if (StringUtils.isNotEmpty(token)) {
            presenter.loadInformation(1, 0);

        }
        // Status-bar styling is applied only on KitKat (API 19) and newer; its completion callback
        // is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            StatusBarUtils.apply(this, new StatusBarUtils.StatusBarCallback() {
                @Override
                public void onComplete() {

                }
            });
        // 判断是否是从通知进入
        Bundle bundle = getIntent().getExtras();
        // Same handling as onNewIntent, applied here to the intent that launched the screen.
        if (bundle != null) {
            String jpushType = bundle.getString("notice_type");
            if (StringUtils.isNotEmpty(jpushType)) {
                handleNotice(jpushType, bundle);
            }
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if (favoriteHolder != null) {
            // A true flag fetches unread counts again with the same arguments as init. A false
            // flag posts a zero type-0 badge, which getManageVisibilty turns into hiding the tab-3
            // badge.
            if (favoriteHolder.getFavorite() == true) {
                presenter.loadInformation(1, 0);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BadgeEvent(0, 0));
            }
        }
    }

    private void handleNotice(String jpushType, Bundle bundle) {
        // Declared final so the delayed Runnable for type 4 can fill it.
        final Bundle bundles = new Bundle();
        // Types 1 and 3 both open the task list with notice_id 1; types 2 and 5 load trial data
        // through the presenter; type 4 opens a work's details; any other type is ignored.
        if (jpushType.equals("1")) {
            bundles.putString("notice_id", "1");
            navigateWithBundle(MyTaskActivity.class, bundles);
        } else if (jpushType.equals("2")) {
            String id = bundle.getString("notice_id");
            initView();
            presenter.loadTrial(this, id);
        } else if (jpushType.equals("5")) {
            String id = bundle.getString("notice_id");
            initView();
            presenter.loadTrialDetail(this, id);

        } else if (jpushType.equals("3")) {
            bundles.putString("notice_id", "1");
            navigateWithBundle(MyTaskActivity.class, bundles);

        } else if (jpushType.equals("4")) {
            final String worksId = bundle.getString("notice_id");
            // Opens the works page after 500 ms instead of at once. The no-argument Handler binds
            // to the calling thread's looper, which is the main thread when called from init or
            // onNewIntent.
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
    public void onClick(View view) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
