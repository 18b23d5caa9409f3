package com.minotor.app.player.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.commonui.base.PolyvBaseActivity;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.minotor.app.R;
import com.minotor.app.bean.KeywordsBean;
import com.minotor.app.event.NameHolder;
import com.minotor.app.fragment.OnlineStudentFragment;
import com.minotor.app.fragment.TeacherDetailsFragment;
import com.minotor.app.fragment.TeacherOccupationDetailsFragment;
import com.minotor.app.player.watch.chat.PolyvChatGroupFragment;
import com.minotor.app.player.watch.chat.PolyvChatPrivateFragment;
import com.minotor.app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 直播间: the channel's live status on top, then the tabs 聊天 (group chat), 私聊 (questions to the
 * teacher), 讲师 (the teacher's page of the current college) and 在线 (online students).
 */
public class PolyvCloudClassHomeActivity extends PolyvBaseActivity {
    private static final String EXTRA_CHANNEL_ID = "channelId";
    private static final String EXTRA_USER_ID = "userId";
    private static final String[] TAB_TITLES = {"聊天", "私聊", "讲师", "在线"};

    private String channelId;
    // The class's teacher (user_id of the trial show), read by the teacher tabs.
    private String userId;
    // Course keywords that the chat holders turn into course cards; no request fills it.
    private final List<KeywordsBean> keywordsList = new ArrayList<>();
    private Disposable statusDisposable;
    private TextView statusText;
    private final List<TextView> tabs = new ArrayList<>();
    private Fragment[] fragments;
    private int currentTab = -1;

    /**
     * Opens the live class of channelId. Callers pass the result of the live-status check as
     * isAlone and the trial show's ids; the class keeps channelId and userId.
     */
    public static void start(Activity activity, String channelId, String viewerId, boolean isAlone, String nickName,
                             String courseDetailId, String classmatId, String id, boolean isSign, String userId, boolean isAudition) {
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyv_activity_cloudclass_home);
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        statusText = findViewById(R.id.polyv_live_status);
        initTabs();
        requestLiveStatus();
        EventBus.getDefault().register(this);
    }

    private void initTabs() {
        fragments = new Fragment[]{new PolyvChatGroupFragment(), new PolyvChatPrivateFragment(),
                AppHelper.isPaintingCollege() ? TeacherDetailsFragment.newInstance() : TeacherOccupationDetailsFragment.newInstance(),
                OnlineStudentFragment.newInstance(channelId)};
        LinearLayout tabBar = findViewById(R.id.polyv_tab_bar);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        showTab(0);
    }

    /**
     * Each tab's fragment is added the first time it is shown and only hidden afterwards, so the
     * chats keep their messages while another tab shows.
     */
    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.polyv_fragment_container, fragments[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? 0xFFFF7A01 : 0xFF757575);
        }
        currentTab = index;
    }

    // 直播状态: the data is "status,type", e.g. "live,ppt".
    private void requestLiveStatus() {
        statusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO liveStatusVO) {
                statusText.setText("live".equals(liveStatusVO.getData().split(",")[0]) ? "直播中" : "暂未开播");
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                statusText.setText(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                statusText.setText(e.getMessage());
            }
        });
    }

    // The online-student list posts the channel's online count with each page.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineCount(NameHolder countHolder) {
        tabs.get(3).setText(TAB_TITLES[3] + "(" + countHolder.getName() + ")");
    }

    public List<KeywordsBean> getKeywordsList() {
        return keywordsList;
    }

    public String getRoomId() {
        return userId;
    }

    public String getTeacherId() {
        return userId;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }
}
