/*
 * Lists practice sets for a course and practice type page by page, with pull-to-refresh and
 * pull-up loading, and opens a set on the result screen when its start button is tapped. pageIndex
 * is shared state. The refresh listener resets it or raises it before each request, and
 * onQuestionsLoaded and onRequestFailed read it to merge rows and stop the right spinner. courseId
 * and practiceType come from newInstance and the arguments bundle. A sticky CodeHolder event can
 * replace courseId and start a refresh.
 */
package com.minotor.app.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.OccupationResultActivity;
import com.minotor.app.adapter.OccupationDataPracticeDataAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.bean.QuestionsListPageBean;
import com.minotor.app.contract.QuestionsListContract;
import com.minotor.app.event.CodeHolder;
import com.minotor.app.presenter.QuestionsPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OccupationDataQuestionDataLxFragment extends
        BaseMvpFragment<QuestionsListContract.View2, QuestionsPresenter>
        implements QuestionsListContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;
    /**
     * 1 means the next answer is treated as a first page; onLoadMore raises it before asking for
     * more.
     */
    int pageIndex = 1;
    int requestCode = 101;
    OccupationDataPracticeDataAdapter adapter = new OccupationDataPracticeDataAdapter(null);
    /**
     * Stopped whenever a page arrives; onDestroy releases it and sets it to null, which is why
     * each use is guarded by a null check.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    String practiceType;

    @Override
    public void onError(Throwable throwable) {
    }

    //网络请求失败
    @Override
    public void onRequestFailed(String msg) {
        initListeners();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        // pageIndex tells whether a refresh or a load-more is waiting, so only that spinner is
        // finished.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();//刷新结束
        } else {
            refreshLayout.finishLoadMore();//结束加载更多的转圈
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    /**
     * 接收粘性事件
     *
     * @param holder
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getColleage(CodeHolder holder) {
        // Because the event is sticky, register in bindView delivers the last CodeHolder at once.
        // autoRefresh then runs onRefresh and reloads page 1 for the new courseId.
        if (holder != null) {
            courseId = holder.getCode();
            refreshLayout.autoRefresh();//刷新的向下箭头
        }
    }

    String courseId;

    /**
     * Set from newInstance; the same values are also kept in the arguments bundle.
     */
    private void setParams(String courseId, String type) {
        this.courseId = courseId;
        practiceType = type;
    }

    /**
     * Parameters go through setParams and are also stored in the bundle.
     */
    public static Fragment newInstance(String courseId, String type) {
        //2. Bundle传递参数
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // The practice type is stored under "type", the key onCreate reads back.
        bundle.putString("type", type);
        //3. 实例化
        Fragment fragment = new OccupationDataQuestionDataLxFragment();
        //4. Fragment传递参数
        fragment.setArguments(bundle);
        ((OccupationDataQuestionDataLxFragment) fragment).setParams(courseId, type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key keeps what setParams set
            // instead of turning it into null.
            courseId = args.getString("courseId", courseId);
            practiceType = args.getString("type", practiceType);
        }
    }

    /**
     * 在绑定布局，初始化数据适配器之后，完成初始化事件监听完成
     */
    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //监听上拉加载
                pageIndex++;
                // pageIndex is raised before the request, so the answer is handled as a later
                // page.
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.loadQuestions(pageIndex, courseId, practiceType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //监听下拉刷新
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.loadQuestions(pageIndex, courseId, practiceType);
                // Pull-up is turned back on because reaching the total or a failed later page may
                // have turned it off.
                refreshLayout.setEnableLoadMore(true);//刷新完成后，重置为没有数据尾布尔
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionsListBean questionsListBean =
                        (QuestionsListBean) adapter.getData().
                                get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.data_kaiguan://开关
                        // Only the row's show flag flips and that row is redrawn; no request is
                        // made.
                        questionsListBean.setShow(!questionsListBean.isShow());
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.start_zuoti://开始作答
                        int statusIndex = -1;
                        // Status "0" or "1" opens the set with answers hidden, and "2" opens it
                        // with answers shown. For any other status, including unmatched text, only
                        // the title goes into the bundle before navigating.
                        switch (questionsListBean.getStatus()) {
                            case "0":
                                statusIndex = 0;
                                break;
                            case "1":
                                statusIndex = 1;
                                break;
                            case "2":
                                statusIndex = 2;
                                break;
                        }
                        switch (statusIndex) {
                            case -1:
                                break;
                            case 0:
                                bundle.putSerializable("data", questionsListBean);
                                bundle.putBoolean("is", true);
                                bundle.putBoolean("showAnswer", false);
                                break;
                            case 1:
                                bundle.putSerializable("data", questionsListBean);
                                bundle.putBoolean("is", true);
                                bundle.putBoolean("showAnswer", false);
                                break;
                            case 2:
                                bundle.putSerializable("data", questionsListBean);
                                bundle.putBoolean("is", true);
                                bundle.putBoolean("showAnswer", true);
                                break;
                        }
                        // The title is the set's name whatever the status.
                        bundle.putString("title", questionsListBean.getName());
                        navigateWithBundle(OccupationResultActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshIcon = view.findViewById(R.id.iv_refresh);//查找刷新结束后的头动画
        loadingIcon = view.findViewById(R.id.iv_loading);//查找加载更多后的尾动画
        //获取刷新动画
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshIcon);
        //获取加载更多动画
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingIcon);
        // Registering last matters: the sticky delivery that happens during register uses
        // refreshLayout, which is bound above.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();//网络加载的转圈开启
        // The first request asks for page 1; the result or failure callback closes the spinner
        // started by initView.
        presenter.loadQuestions(pageIndex, courseId, practiceType);
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void onQuestionsLoaded(QuestionsListPageBean result) {
        initListeners();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        List<QuestionsListBean> data = result.getData();
        // Page 1 replaces the rows even when null or empty, so a refresh that returns nothing
        // clears them; a null or empty later page adds nothing.
        if (pageIndex == 1) {
            adapter.replaceData(data);
        } else {
            if (data != null && data.size() > 0) {
                adapter.setNewData(data);
            }
        }
        // The server total is compared with the rows held after merging. For example, a total of 8
        // with 8 rows adds the no-more footer and turns pull-up off. A total of 0 with an empty
        // first page does the same.
        if (result.getTotal() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);//加载全部数据后，尾部没有了上拉更多
        }
        // Stops only the spinner for the gesture that asked for this page.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();//结束加载更多的转圈
        } else {
            refreshLayout.finishRefresh();//刷新结束
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown; the null field keeps any later
        // onQuestionsLoaded from touching it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
