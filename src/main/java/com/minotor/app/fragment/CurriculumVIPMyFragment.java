/*
 * Shows VIP courses; each row can expand into lesson days (loadVipList, stored by setDate) or
 * on-demand replays (loadGetDian, stored by setDian), each fetched on first use, and opening one
 * clears the other's flag. A lesson tap either requests trial details, which reach startTrial,
 * check the live channel's status through the Polyv API and open the live room, or opens the
 * replay player. A points-claim tap clears its flag at once and records the row in claimPosition
 * so showError can restore it. Presenter requests follow initView(), and the list and error
 * callbacks begin with initListeners().
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.minotor.app.R;
import com.minotor.app.activity.DemandDetailsActivity;
import com.minotor.app.adapter.CurriculumVIPMyAdapter2;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.VipCourseContract;
import com.minotor.app.presenter.CoursePresenter6;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.player.watch.PolyvCloudClassVodActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * 课程中心-会员课程我的课程
 */


public class CurriculumVIPMyFragment extends BaseMvpFragment<VipCourseContract.View2, CoursePresenter6> implements VipCourseContract.View2 {


    /**
     * Created with null data; course rows arrive through showVipCourses, and later callbacks index
     * its list by row position.
     */
    CurriculumVIPMyAdapter2 adapter = new CurriculumVIPMyAdapter2(null);

    private Disposable disposable;

    RecyclerView recyclerView;

    /**
     * The row whose claim request is in flight, -1 while none is.
     */
    private int claimPosition = -1;


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumVIPMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked view id decides the item type: course buttons and the claim button
                // cast to VipCouserBean, lesson buttons to FreeDaybean and the replay-detail
                // button to GetDianBean.
                switch (view.getId()) {
                    case R.id.course_vip://会员课程
                        VipCouserBean vipCouserBean = (VipCouserBean) adapter.getData().get(position);

                        // A null date list means lesson days were never fetched; otherwise the
                        // stored list is toggled without a request and the replay list is closed.
                        // Example: the first tap fetches and expands, the second collapses, the
                        // third expands again from the stored list.
                        if (vipCouserBean.getDate() == null) {
                            initView();
                            // The row position is sent with the request, and showFreeDays takes a
                            // position back to find the row to fill.
                            presenter.loadVipList(position, vipCouserBean.getId());
                        } else {
                            vipCouserBean.setShowVip(!vipCouserBean.isShowVip());
                            vipCouserBean.setShowDB(false);
                            CurriculumVIPMyFragment.this.adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.course_dianbo://点播回放
                        VipCouserBean vipCouserBean2 = (VipCouserBean) adapter.getData().get(position);
                        // Mirrors the lesson-days branch for replays: fetch while the list is
                        // null, otherwise toggle the replay list and close the lesson days.
                        if (vipCouserBean2.getDian() == null) {
                            initView();
                            // The position lets showDian write the replays back to this row.
                            presenter.loadGetDian(position, vipCouserBean2.getId());
                        } else {
                            vipCouserBean2.setShowDB(!vipCouserBean2.isShowDB());
                            vipCouserBean2.setShowVip(false);
                            CurriculumVIPMyFragment.this.adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.item_couser_playback://会员课程
                        FreeDaybean daybean = (FreeDaybean) adapter.getData().get(position);
                        Intent intent;
                        // Status "1" or "2" goes through the trial request and on to the live
                        // room; "3" opens the recorded video; any other status does nothing.
                        if (daybean.getStatus().equals("2") || daybean.getStatus().equals("1")) {
                            initView();
                            presenter.loadTrialShow(daybean.getId());
                        } else if (daybean.getStatus().equals("3")) {
                            intent = PolyvCloudClassVodActivity.newIntent(getActivity(), daybean.getVideo(),
                                    daybean.getClassmat_id(), daybean.getName(), daybean.getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_couser_require://作业要求
                        String work_file = ((FreeDaybean) adapter.getData().get(position)).getWork_file();
                        if (StringUtils.isNotEmpty(work_file)) {
                            new XPopup.Builder(getActivity())
                                    .asImageViewer(null, StringUtils.toAbsoluteUrl(work_file), new GlideImageLoader()).show();

                        } else {
                            ToastUtils.show("此课程暂无作业");
                        }

                        break;

                    case R.id.item_hoem_open_iv://点播详情
                        GetDianBean dianBean = (GetDianBean) adapter.getData().get(position);

                        Bundle bundle1 = new Bundle();
                        // The whole replay bean is passed serialized under the key "open_id".
                        bundle1.putSerializable("open_id", dianBean);
                        navigateWithBundle(DemandDetailsActivity.class, bundle1);
                        break;
                    case R.id.integral_claim:
                        VipCouserBean vipCouserBean1 = (VipCouserBean) adapter.getData().get(position);
                        // Only acts while is_integral is true; the flag is cleared before the
                        // request so a second tap during it is ignored, and claimPosition
                        // remembers which row showError must restore.
                        if (vipCouserBean1.isIs_integral()) {
                            initView();
                            vipCouserBean1.setIs_integral(false);
                            claimPosition = position;
                            presenter.loadPlayUrl(vipCouserBean1.getId(), position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onError(Throwable e) {

    }

    public void showToast(String message) {
        initListeners();
        ToastUtils.show(message);
    }


    @Override
    public void showVipCourses(List<VipCouserBean> vipCouserBeans) {
        // Replaces all rows, dropping any sub-lists loaded for the old rows.
        initListeners();
        adapter.setNewData(vipCouserBeans);
    }

    @Override
    public void showDian(int position, List<GetDianBean> data) {
        initListeners();
        // Stores the replays on the row that requested them and switches that row to the replay
        // view, closing the lesson days.
        adapter.getData().get(position).setDian(data);
        adapter.getData().get(position).setShowVip(false);
        adapter.getData().get(position).setShowDB(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFreeDays(int position, List<FreeDaybean> data) {
        initListeners();
        // Stores the lesson days and switches the row to them, closing the replay list.
        adapter.getData().get(position).setDate(data);
        adapter.getData().get(position).setShowVip(true);
        adapter.getData().get(position).setShowDB(false);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showWeekFreeDays(int position, int pos, List<FreeDaybean> data) {
        initListeners();
        // Writes the lesson days into week entry pos of row position and rebinds only that row.
        adapter.getData().get(position).getWeekList().get(pos).setFreeDay(data);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFailure(String message, int position) {
        initListeners();
        // Clears claimPosition without restoring is_integral, so the flag stays false for that
        // row.
        ToastUtils.show(message);
        claimPosition = -1;
        // Rebinds the row so it reflects the bean's current state after the claim.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void startTrial(TrialShowBean bean) {
        // Starts the live-status lookup with an empty title and is_otherlive false, passing on the
        // trial bean's channel number, detail id, classmat id, id, sign flag and user id.
        requestLiveStatus(bean.getChannelno(),"",bean.getCoursedetail_id(),bean.getClassmat_id(),bean.getId(),bean.isIs_sign(),bean.getUser_id(),false);
    }

    /**
     * Holds the live-status request so it can be disposed when the live room opens or when the
     * view is destroyed.
     */
    private Disposable liveStatusDisposable;
    private void requestLiveStatus(final String channelId, final String title,
                                   final String id, final String classmatid,
                                   final String category_id, final boolean is_sign,
                                   final String studentid, final boolean is_otherlive) {
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                // The status data is split on commas and its second field is the channel type: for
                // "x,alone" isalone is true, and any other second field gives false.
                String[] dataArr = polyvLiveStatusVO.getData().split(",");
                String channelType = dataArr[1];
                boolean isalone = "alone".equals(channelType);
                String appId = "POLYV_APP_ID";
                openLiveHome(channelId,appId, isalone,title,id,classmatid,category_id,is_sign,studentid,is_otherlive);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                //请求直播间信息失败会通知失败原因
                showToast(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //请求直播间信息失败
                handleError(e);
            }
        });
    }

    private void openLiveHome(String channelId,String appId, boolean isAlone,String title,
                              String id,String classmatid,String category_id,boolean is_sign,
                              String studentid, boolean is_otherlive) {
        // The finished live-status request is disposed before the live room starts.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        initListeners();
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, isAlone,title,
                id,classmatid,category_id,is_sign,studentid,is_otherlive);
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late live-status reply from reaching a fragment whose view is
        // gone.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        super.onDestroyView();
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
        // The empty view shows while there are no rows, including before the first reply arrives.
        adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);
        initView();
        presenter.loadVipCourses();
    }

    @Override
    public void showError(String message) {
        initListeners();
        // A failed claim restores the claim option so the claim can be retried.
        if (claimPosition != -1) {
            adapter.getData().get(claimPosition).setIs_integral(true);
            adapter.notifyItemChanged(claimPosition);
            // Reset so a later error does not restore this row a second time.
            claimPosition = -1;
        }
        // Only the exact message "token不正确" counts as an expired session; every other message
        // shows as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }


    /**
     * 处理请求错误
     */
    public void handleError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        // HTTP errors show the raw error body; if reading it throws, the IOException is printed
        // and nothing is shown. Other errors show their message.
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
