/*
 * Lists a member's past course groups in a vertical RecyclerView and lets each group expand into
 * its lessons, which are fetched only on the first expand. initData shows an empty-view layout,
 * calls initView() and asks the presenter for the groups, which come back through showList. A
 * group tap calls loadHistoryDetail with the row position, and the reply through showSubList is
 * stored on that same row. Each presenter callback starts with initListeners(), matching the
 * initView() made before each request. Lesson buttons open the playback screen or show the
 * homework image.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.minotor.app.contract.VipHistoryContract;
import com.minotor.app.presenter.VipHistoryPresenter;
import com.minotor.app.player.watch.PolyvCloudClassVodActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * 课程中心-会员课程历史课程
 */

public class CurriculumVIPHistoryFragment extends BaseMvpFragment<VipHistoryContract.View2, VipHistoryPresenter> implements VipHistoryContract.View2 {


    /**
     * Created with null data; rows arrive later through setNewData in showList, and initData
     * attaches this same instance to the RecyclerView.
     */
    CurriculumVIPHistoryAdapter adapter = new CurriculumVIPHistoryAdapter(null);

    private Disposable disposable;

    RecyclerView recyclerView;


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumVIPHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Handles buttons inside lesson rows; the item comes from the listener's adapter argument
        // and is cast to CourseVipHistoryBean.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.item_couser_playback://回放播放
                        CourseVipHistoryBean vipHistoryBean = (CourseVipHistoryBean) adapter.getData().get(position);
                        // Passes the lesson's video path, classmat id, name and id to the playback
                        // screen's intent factory.
                        intent = PolyvCloudClassVodActivity.newIntent(getActivity(), vipHistoryBean.getViedowpath(),
                                vipHistoryBean.getClassmat_id(), vipHistoryBean.getName(), vipHistoryBean.getId());
                        startActivity(intent);
                        break;
                    case R.id.item_couser_require://作业要求
                        String work_file = ((CourseVipHistoryBean) adapter.getData().get(position)).getWork_file();
                        // An empty or missing work_file shows a toast instead of opening the image
                        // viewer; a present one is turned into an absolute URL first.
                        if (StringUtils.isNotEmpty(work_file)) {
                            new XPopup.Builder(getActivity())
                                    .asImageViewer(null, StringUtils.toAbsoluteUrl(work_file), new GlideImageLoader()).show();

                        } else {
                            ToastUtils.show("此课程暂无作业");
                        }

                        break;

                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the group from the fragment's own adapter field, not the listener
                // argument, so the item is typed as CourseVipHistoryListBean.
                CourseVipHistoryListBean vipHistoryListBean = CurriculumVIPHistoryFragment.this.adapter.getData().get(position);
                // Three states: hidden with no lessons loaded requests them; hidden with lessons
                // already loaded just shows them; shown hides them. For example, the first tap on
                // row 2 sends loadHistoryDetail(2, id), a second tap collapses it, and a third
                // re-expands from the stored list without a request.
                if (vipHistoryListBean.isShow() == false && vipHistoryListBean.getList() == null) {
                    //请求课程列表
                    initView();
                    // The position travels with the request so showSubList can write the lessons
                    // back to this row; this relies on the list not being replaced in between.
                    presenter.loadHistoryDetail(position, vipHistoryListBean.getId());
                } else if (vipHistoryListBean.isShow() == false && vipHistoryListBean.getList() != null) {
                    vipHistoryListBean.setShow(true);
                    CurriculumVIPHistoryFragment.this.adapter.notifyItemChanged(position);
                } else {
                    vipHistoryListBean.setShow(false);
                    CurriculumVIPHistoryFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void showError(String message) {
        initListeners();
        // Only the exact message "token不正确" is treated as an expired session; every other message
        // is shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    public void showToast(String message) {
        initListeners();
        ToastUtils.show(message);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    public void bindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.frgament_curriculum_vip_my_rl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view shows while the adapter has no rows, including before the first reply
        // arrives.
        adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);
        initView();
        presenter.getData();
    }


    @Override
    public void showList(List<CourseVipHistoryListBean> list) {
        initListeners();
        // Replaces all groups, dropping any lessons loaded for the earlier rows.
        adapter.setNewData(list);

        View view = LayoutInflater.from(context).inflate(R.layout.fg_nodatas,null);
        // Adds a footer inflated from fg_nodatas below the list.
        adapter.setFooterView(view);
    }

    @Override
    public void showSubList(int position, List<CourseVipHistoryBean> data) {
        initListeners();
        // Setting the show flag together with the list makes the row expand as soon as it is
        // rebound.
        adapter.getData().get(position).setList(data);
        adapter.getData().get(position).setShow(true);
        adapter.notifyItemChanged(position);
    }

    /**
     * 处理请求错误
     */
    public void handleError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        // For an HTTP error the toast shows the raw error body; if reading the body throws, the
        // IOException is only printed and no toast appears. Other errors show their message.
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            retrofit2.adapter.rxjava2.HttpException exception = (retrofit2.adapter.rxjava2.HttpException) e;
            try {
                ToastUtils.show(exception.response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }
}
