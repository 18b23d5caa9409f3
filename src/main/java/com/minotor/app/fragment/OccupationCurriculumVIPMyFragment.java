/*
 * Lists VIP courses and reacts to taps inside their rows, sending them to VipCoursePresenter and
 * taking the answers back through the CourseListContract.View2 callbacks. initData starts the
 * first load and shows the loading indicator through initView. Each callback that ends a request
 * first calls initListeners to close that indicator, then writes its result into the matching row
 * bean and refreshes that row. Row beans carry the expand state the adapter draws: showVip for the
 * date section and showDB for the dian section. requestLiveStatus takes trial-show data, asks the
 * live-status API whether the channel is alone, then opens the live player.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.minotor.app.adapter.OccupationCurriculumVIPMyAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.CourseListContract;
import com.minotor.app.presenter.VipCoursePresenter;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.player.watch.PolyvCloudClassVodActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

    /**
     * 我的课程页面
     */
    public class OccupationCurriculumVIPMyFragment extends
            BaseMvpFragment<CourseListContract.View2, VipCoursePresenter> implements
            CourseListContract.View2 {

        /**
         * Created with no rows; showVipCourses fills it. initViews attaches the item-child
         * listener and initData links it to the RecyclerView.
         */
        OccupationCurriculumVIPMyAdapter adapter = new OccupationCurriculumVIPMyAdapter(null);

        /**
         * The row whose claim request is in flight, -1 while none is.
         */
        private int claimPosition = -1;

        /**
         * The arguments bundle stays empty because the fragment needs no parameters; initData
         * loads the course list itself.
         */
        public static Fragment newInstance() {
            //Bundle传递参数
            Bundle bundle = new Bundle();
            //实例化
            Fragment fragment = new OccupationCurriculumVIPMyFragment();
            //Fragment传递参数
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Shared end point for messages: it closes the loading indicator opened by initView and
         * shows msg as a toast, and the live-status onFailure path also ends here.
         */
        public void showMessage(String msg) {
            initListeners();
            ToastUtils.show(msg);
        }

        @Override
        public void showVipCourses(List<VipCouserBean> list) {
            // Replaces the whole row list; an empty list shows the fg_nodata_curriculum empty view
            // set up in initData.
            initListeners();
            adapter.setNewData(list);
        }

        /**
         * 在绑定布局，初始化数据适配器之后，完成初始化事件监听完成
         */
        @Override
        protected void initViews() {
            // One listener routes every child tap by view id; the adapter argument is the adapter
            // that fired the event, so each branch casts the tapped row to the bean type of that
            // view.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.course_vip:
                            //展开 / 收起
                            VipCouserBean vipCouserBean = (VipCouserBean) adapter.getData().
                                    get(position);
                            // A null date list means the dates were never fetched, so the tap
                            // shows loading and asks the presenter for them. Once showDateList has
                            // stored a list on the row, later taps take the else branch and only
                            // toggle the date section, closing the dian section at the same time.
                            if (vipCouserBean.getDate() == null) {
                                initView();
                                presenter.loadFreeDaysByCourse(position, vipCouserBean.getId());
                            } else {
                                vipCouserBean.setShowVip(!vipCouserBean.isShowVip());
                                vipCouserBean.setShowDB(false);
                                OccupationCurriculumVIPMyFragment.this.adapter.notifyItemChanged(position);
                            }
                            break;
                        case R.id.item_couser_playback:
                            //观看回播
                            FreeDaybean freeDaybean = (FreeDaybean) adapter.getData().
                                    get(position);
                            // Status 1 or 2 shows loading and asks the presenter for trial-show
                            // data. Status 3 opens the recorded-video player with the row's video,
                            // classmat id, name and id. Any other status does nothing.
                            if (freeDaybean.getStatus().equals("2") || freeDaybean.getStatus().equals("1")) {
                                initView();
                                presenter.loadTrialShow(freeDaybean.getId());
                            } else if (freeDaybean.getStatus().equals("3")) {
                                Intent intent = PolyvCloudClassVodActivity.createIntent(getActivity(),
                                        freeDaybean.getVideo(), freeDaybean.getClassmat_id(),
                                        freeDaybean.getName(), freeDaybean.getId());
                                startActivity(intent);
                            }
                            break;

                        case R.id.item_couser_require:
                            String s = ((FreeDaybean) adapter.getData().
                                    get(position)).getWork_file();
                            // A homework path is made absolute and opened as a full-screen image;
                            // a null or empty path shows the no-homework toast instead.
                            if (StringUtils.isNotEmpty(s)) {
                                new XPopup.Builder(getActivity())
                                        .asImageViewer(null, StringUtils.
                                                toAbsoluteUrl(s), new GlideImageLoader()
                                        )
                                        .show();
                            } else {
                                ToastUtils.show("此课程暂无作业");
                            }
                            break;

                        case R.id.item_hoem_open_iv:
                            GetDianBean getDianBean = (GetDianBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            // The whole GetDianBean is handed to DemandDetailsActivity under the
                            // key open_id.
                            bundle.putSerializable("open_id", getDianBean);
                            navigateWithBundle(DemandDetailsActivity.class, bundle);
                            break;
                        case R.id.integral_claim:
                            VipCouserBean vipCouserBean1 = (VipCouserBean) adapter.getData().
                                    get(position);
                            // Only a row that still offers the claim reacts. is_integral is
                            // cleared before the request so repeat taps send nothing more, and
                            // claimPosition lets showError set the flag back if the request fails.
                            if (vipCouserBean1.isIs_integral()) {
                                initView();
                                vipCouserBean1.setIs_integral(false);
                                claimPosition = position;
                                presenter.loadPlayUrl(vipCouserBean1.getId(), position);

                            }
                            break;
                    }
                }
            });
        }

        @Override
        public void updateDianList(int position, List<GetDianBean> getDianBeans) {
            // Stores the dian list on the row and swaps the row from its date section to its dian
            // section. position must still point to the same row as when the request was sent.
            initListeners();
            ((VipCouserBean) adapter.getData().get(position)).setDian(getDianBeans);
            ((VipCouserBean) adapter.getData().get(position)).setShowVip(false);
            ((VipCouserBean) adapter.getData().get(position)).setShowDB(true);
            adapter.notifyItemChanged(position);
        }

        RecyclerView recyclerView;

        @Override
        public void bindView(View view) {

            //在这里绑定布局
            recyclerView = view.findViewById(R.id.frgament_curriculum_vip_my_rl);
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                    false));
            recyclerView.setAdapter(adapter);
            // The empty layout shows whenever the row list is empty, including after an empty
            // course list arrives.
            adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);
            // Paired with initListeners in showVipCourses or showError.
            initView();
            //获取我的课程列表
            presenter.loadVipCourses();
        }


        @Override
        public void showError(String msg) {
            initListeners();
            // A failed claim restores the claim option so the claim can be retried.
            if (claimPosition != -1) {
                ((VipCouserBean) adapter.getData().get(claimPosition)).setIs_integral(true);
                adapter.notifyItemChanged(claimPosition);
                claimPosition = -1;
            }
            // This exact server message is handled as an expired session by AppHelper instead of
            // being shown as a toast.
            if ("token不正确".equals(msg)) {
                AppHelper.handleSessionExpired(context);
            } else {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void showDateList(int pos, List<FreeDaybean> freeDaybeans) {
            // Stores the fetched dates on the row and opens the date section with the dian section
            // closed, so later course_vip taps toggle instead of reloading.
            initListeners();
            ((VipCouserBean) adapter.getData().get(pos)).setDate(freeDaybeans);
            ((VipCouserBean) adapter.getData().get(pos)).setShowVip(true);
            ((VipCouserBean) adapter.getData().get(pos)).setShowDB(false);
            adapter.notifyItemChanged(pos);
        }

        @Override
        public int getLayoutId() {
            return R.layout.frgament_curriculum_vip_my;
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void showFreeDays(int pos, int poss, List<FreeDaybean> stock) {
            // Fills the free-day list of week entry poss inside course row pos, then refreshes the
            // whole course row because the week list is drawn inside it. For example, pos 2 and
            // poss 0 update the first week of the third row.
            initListeners();
            ((MyCouserListBean) ((VipCouserBean) adapter.getData().get(pos)).getWeekList().get(poss)).
                    setFreeDay(stock);
            adapter.notifyItemChanged(pos);
        }

        @Override
        public void showItemError(String error, int pos) {
            // Ends loading, drops the pending claim and redraws row pos. Unlike showError, it
            // leaves is_integral as the tap set it.
            initListeners();
            claimPosition = -1;
            ToastUtils.show(error);
            adapter.notifyItemChanged(pos);
        }

        @Override
        public void requestLiveStatus(TrialShowBean trialShowBean) {
            // Gathers the channel and lesson fields from the trial-show data. The nickname is
            // empty and the last flag is false; requestLiveStatusJson receives that flag as
            // is_polyv and passes it to the player unchanged.
            String channelNoStr = trialShowBean.getChannelno();
            String channelNickNameStr = "";
            String courseId = trialShowBean.getCoursedetail_id();
            String classmat_id = trialShowBean.getClassmat_id();
            String videoId = trialShowBean.getId();
            boolean isSign = trialShowBean.isIs_sign();
            String userId = trialShowBean.getUser_id();
            boolean is_integral = false;
            requestLiveStatusJson(channelNoStr, channelNickNameStr, courseId, classmat_id, videoId,
                    isSign, userId, is_integral);
        }

        private Disposable pendingSubscription;

        // 请求频道状态
        private Disposable liveStatusSubscription;

        // 请求频道是否独立
        private void requestLiveStatusJson(final String channelNoStr, final String channelNickNameStr,
                                           final String courseId, final String classmat_id, final String videoId,
                                           final boolean is_sign, final String user_id, final boolean is_polyv) {
            // The callback keeps every lesson field in its closure, so only the channel's alone
            // flag from the API is added before the player opens.
            PolyvrResponseCallback<PolyvLiveStatusVO> subscriber =
                    new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            handleThrowable(t);
                        }

                        @Override
                        public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> result) {
                            super.onFailure(result);
                            showMessage(result.getMessage());
                        }

                        @Override
                        public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                            // The answer is a comma-separated string and its second field decides
                            // aloneStatus. For example, "x,alone" gives true and "x,y" gives
                            // false.
                            String[] strings = polyvLiveStatusVO.getData().split(",");
                            boolean aloneStatus = "alone".equals(strings[1]);
                            openCloudClassHome(channelNoStr, "YOUR_POLYV_APP_ID", aloneStatus, channelNickNameStr
                                    , courseId, classmat_id, videoId, is_sign, user_id, is_polyv);
                        }

                    };
            // A request still pending is replaced by the newer one; the loading view shown for the
            // newer one stays until its answer.
            if (liveStatusSubscription != null && !liveStatusSubscription.isDisposed()) {
                liveStatusSubscription.dispose();
            }
            // The Disposable is kept so that a newer call, a successful answer and onDestroy can
            // each cancel it.
            liveStatusSubscription = PolyvResponseExcutor.excuteUndefinData(
                    PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelNoStr), subscriber);
        }

        private void openCloudClassHome(String channelIdStr, String appIdStr, boolean aloneStatus, String
                channelNickNameStr, String courseId, String classmat_id, String videoId, boolean is_sign,
                                        String user_id, boolean is_polyv) {
            // Disposes the finished request and closes loading before starting the live player.
            // appIdStr and aloneStatus come from onSuccess; the other values come from the
            // trial-show data.
            if (liveStatusSubscription != null) {
                liveStatusSubscription.dispose();
            }
            initListeners();
            // 跳转到直播观看
            PolyvCloudClassHomeActivity.start
                    (getActivity(), channelIdStr, appIdStr, aloneStatus, channelNickNameStr, courseId, classmat_id,
                            videoId, is_sign,
                            user_id, is_polyv);
        }


        @Override
        public void onDestroy() {
            // Cancelling here stops the callback from calling showMessage or opening the player
            // after the fragment is destroyed.
            if (liveStatusSubscription != null) {
                liveStatusSubscription.dispose();
            }
            super.onDestroy();
        }

        public void handleThrowable(Throwable throwable) {
            initListeners();
            PolyvCommonLog.exception(throwable);
            // For an HTTP error the toast shows the raw text of the response's error body. If
            // reading that body throws IOException, the error is only printed and no toast
            // appears. Any other throwable shows its message.
            if (throwable instanceof retrofit2.adapter.rxjava2.HttpException) {
                retrofit2.adapter.rxjava2.HttpException httpException = (retrofit2.adapter.rxjava2.HttpException) throwable;
                try {
                    ToastUtils.show(httpException.response().errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show(throwable.getMessage());
            }

        }


    }
