/*
 * Shows the user's course history as expandable rows. Each row's sessions are fetched the first
 * time it is opened and kept on the row's bean, so later clicks only toggle its shown flag.
 * initData sets up the list and asks the presenter for all rows, which arrive in showHistoryList.
 * Opening a row that has no sessions yet passes its position to the presenter, and
 * showHistoryDetail uses that position to attach the sessions and expand the row. Taps on a
 * session either start video playback or show its homework image.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.minotor.app.R;
import com.minotor.app.adapter.CurriculumVIPHistoryAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.contract.VipHistoryListContract;
import com.minotor.app.presenter.VipHistoryPresenter2;
import com.minotor.app.player.watch.PolyvCloudClassVodActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

public class OccupationCurriculumVIPHistoryFragment extends BaseMvpFragment<VipHistoryListContract.View2, VipHistoryPresenter2> implements VipHistoryListContract.View2 {

    RecyclerView historyRecycler;
    /**
     * Created with no data. initData attaches it and sets its empty view before the first request,
     * so an empty reply shows that layout.
     */
    CurriculumVIPHistoryAdapter historyAdapter = new CurriculumVIPHistoryAdapter(null);
    private Disposable disposable;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OccupationCurriculumVIPHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showErrorMessage(String message) {
        initListeners();
        ToastUtils.show(message);
    }

    @Override
    protected void initViews() {
        super.initViews();
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_couser_playback:
                        // Playback passes the session's video path, classmat id, name and id to
                        // the player activity's intent factory.
                        CourseVipHistoryBean classMatBean = (CourseVipHistoryBean) adapter.getData().get(position);

                        Intent intent = PolyvCloudClassVodActivity.createIntent(
                                getActivity(), classMatBean.getViedowpath(),
                                classMatBean.getClassmat_id(), classMatBean.getName(), classMatBean.getId() );
                        startActivity(intent);
                        break;
                    case R.id.item_couser_require:
                        // The homework path is turned into an absolute URL and shown in a popup
                        // image viewer. An empty path only shows a "no homework" toast.
                        String path = ( (CourseVipHistoryBean) adapter.getData().get(position) ).getWork_file();
                        if (StringUtils.isNotEmpty( path ) ){
                            new XPopup.Builder(getActivity()).asImageViewer(null, StringUtils.toAbsoluteUrl( path ), new GlideImageLoader()).show();
                        }else{
                            ToastUtils.show("此课程暂无作业");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseVipHistoryListBean listBean = historyAdapter.getData().get(position);
                // Three cases: a closed row with no sessions requests them, a closed row with
                // cached sessions just opens, and an open row closes. Closing keeps the sessions,
                // so reopening makes no new request.
                if (!listBean.isShow() && listBean.getList() == null) {
                    initView();
                    presenter.loadVipHistoryPage(position, listBean.getId());
                } else if (!listBean.isShow() && listBean.getList() != null) {
                    listBean.setShow(true);
                    historyAdapter.notifyItemChanged(position);
                } else {
                    listBean.setShow(false);
                    historyAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void handleTokenError(String message) {
        initListeners();
        // The same exact-text check as the course screen: this message goes to the expired-session
        // handling, and any other is shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    public void onRequestError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        // For a Retrofit HTTP error the raw error body is shown as the toast. If reading the body
        // throws IOException, it is printed and no toast is shown.
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            retrofit2.adapter.rxjava2.HttpException httpException = (retrofit2.adapter.rxjava2.HttpException) e;
            try {
                ToastUtils.show(httpException.response().errorBody().string());
            } catch (IOException err) {
                err.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void showHistoryList(List<CourseVipHistoryListBean> listBeans) {
        initListeners();
        // Replaces every row at once and adds the no-data footer after them on each load.
        historyAdapter.setNewData(listBeans);
        historyAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
    }

    @Override
    public void showHistoryDetail(int position, List<CourseVipHistoryBean> bean) {
        initListeners();
        // The sessions are stored on the row at the requested position, and the row is opened and
        // rebound, so the next click on it takes the cached branch.
        CourseVipHistoryListBean listBean = historyAdapter.getData().get(position);
        ( (CourseVipHistoryListBean) historyAdapter.getData().get(position) ).setList(bean);
        listBean.setShow(true);
        historyAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void bindView(View view) {
        historyRecycler = (RecyclerView) view.findViewById(R.id.frgament_curriculum_vip_my_rl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    public void initData(Bundle bundle) {
        // The layout manager, adapter and empty view are set before presenter.getData(), so the
        // reply finds a ready list.
        historyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setEmptyView(R.layout.fg_nodata_curriculum, historyRecycler);
        initView();
        presenter.getData();
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
