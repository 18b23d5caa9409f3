/*
 * Shows two lists under a course player: a horizontal list of related course items and a vertical
 * list of the course's videos, with the row matching videoPath marked as playing. newInstance
 * stores the course id and video path in both the arguments and the fields. initData restores them
 * from the arguments when the fields are empty, then asks the presenter for the related items
 * (type "4") and the video history. Picking a different video row posts an ArticleHolder with its
 * path, name and id. Related items open a detail screen chosen by zt, and their collection icon
 * goes through the presenter, whose onCollectionChanged flips the stored flag.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.PolyvListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.contract.CourseVipContract;
import com.minotor.app.event.ArticleHolder;
import com.minotor.app.presenter.CourseDetailPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PolyvLowerFragment extends BaseMvpFragment<CourseVipContract.View2,CourseDetailPresenter>implements CourseVipContract.View2 {

    RecyclerView gridRecyclerView;
    RecyclerView demandRecyclerView;
    CourseFriendAdapter friendAdapter =new CourseFriendAdapter(null);
    PolyvListAdapter listAdapter = new PolyvListAdapter(null);
    /**
     * Set through newInstance and kept in the arguments. initData needs courseId to load both lists, and videoPath
     * marks the playing row until another one is picked.
     */
    private String courseId;
    private String videoPath;
    /**
     * -1 means no row has been picked yet, so the first tap on any row with a path posts an event;
     * it holds a list position, not a path.
     */
    int selectedPosition =-1;
    CourseVipHistoryBean selectedItem ;

    @Override
    public void showHistory(List<CourseVipHistoryBean> list) {
        initListeners();
        // The playing path is set before the data so the first bind already marks the row for
        // videoPath.
        listAdapter.setPlayingPath(videoPath);
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(String msg) {
        initListeners();
        // This one fixed error message leads to session-expired handling; every other message is
        // shown as a toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(getActivity());
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.polyv_lower_layout;
    }
    /**
     * Sets both fields together; used by newInstance and by initData.
     */
    private void setCourseArgs(String courseId,String videoPath) {
        this.courseId = courseId;
        this.videoPath = videoPath;
    }
    public static PolyvLowerFragment newInstance(String courseId,String videoPath) {
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("videoPath", videoPath);
        PolyvLowerFragment fragment = new PolyvLowerFragment();
        fragment.setArguments(args);
        // Setting the fields directly means a fresh instance has them without reading the
        // arguments; after the system recreates the fragment they are null, and initData reads the
        // arguments instead.
        fragment.setCourseArgs(courseId,videoPath);
        return fragment;
    }
    @Override
    protected void initViews() {
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectedItem =(CourseVipHistoryBean) PolyvLowerFragment.this.listAdapter.getData().get(i);

                // Rows without a video path are ignored, and tapping the already selected position
                // does nothing, so the same video is not posted twice in a row.
                if (StringUtils.isNotEmpty(selectedItem.getViedowpath())){
                    if (i != selectedPosition) {
                        selectedPosition = i;
                        videoPath = selectedItem.getViedowpath();
                        listAdapter.setPlayingPath(videoPath);
                        // A full redraw updates both the previously playing row and the new one.
                        listAdapter.notifyDataSetChanged();
                        // A plain post, not sticky, so only subscribers registered right now
                        // receive it.
                        EventBus.getDefault().post(
                                new ArticleHolder(selectedItem.getViedowpath(),selectedItem.getName(),selectedItem.getId()));
                    }
                }


            }
        });
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int id = view.getId();
                // Only the collection icon is handled; the position is passed along so
                // onCollectionChanged can find the same row later.
                if (id ==R.id.item_hoem_open_iv_collection){
                    CourseContextListBean.CourseContextData dataBean =(CourseContextListBean.CourseContextData) PolyvLowerFragment.this.friendAdapter.getData().get(i);
                    initView();
                    presenter.loadCourseStatus(i,dataBean.getId(),dataBean.getZt());
                }
            }
        });
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                CourseContextListBean.CourseContextData dataBean = (CourseContextListBean.CourseContextData) PolyvLowerFragment.this.friendAdapter.getData().get(i);
                // zt "2" opens open-course details with the item's fields, file paths made
                // absolute; "3" and "4" open their screens with only the id; any other value does
                // nothing.
                if (dataBean.getZt().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", dataBean.getId());
                    bundle.putString("open_name", dataBean.getName());
                    bundle.putString("open_count", dataBean.getCount());
                    bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(dataBean.getFilepath()));
                    bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(dataBean.getVideofile()));
                    bundle.putBoolean("collection", dataBean.isCollection());
                    bundle.putString("shareurl", dataBean.getLink_url());
                    bundle.putString("msharecontent", dataBean.getContext());
                    Intent intent = new Intent(PolyvLowerFragment.this.getActivity(), OpenDetailsActivity.class);
                    intent.putExtras(bundle);
                    PolyvLowerFragment.this.getActivity().startActivity(intent);
                } else if (dataBean.getZt().equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vip_id", dataBean.getId());
                    Intent intent = new Intent(PolyvLowerFragment.this.getActivity(), VipDetailsdActivity.class);
                    intent.putExtras(bundle);
                    PolyvLowerFragment.this.getActivity().startActivity(intent);
                } else if (dataBean.getZt().equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vip_id", dataBean.getId());
                    Intent intent = new Intent(PolyvLowerFragment.this.getActivity(), VipSuitDetailsdActivity.class);
                    intent.putExtras(bundle);
                    PolyvLowerFragment.this.getActivity().startActivity(intent);
                }
            }
        });
    }



    @Override
    public void bindView(View view) {
        gridRecyclerView = (RecyclerView) view.findViewById(R.id.home_gridview_vip);
        demandRecyclerView = (RecyclerView) view.findViewById(R.id.home_demand);
        // Related items scroll horizontally, and the video list uses the default vertical layout.
        gridRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        gridRecyclerView.setAdapter(friendAdapter);
        demandRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        demandRecyclerView.setAdapter(listAdapter);

    }

    @Override
    public void initData(Bundle bundle) {
        // The fields set in newInstance are lost when the fragment is recreated, so they are
        // restored from the arguments first; the presenter calls need courseId.
        if (courseId == null && getArguments() != null) {
            setCourseArgs(getArguments().getString("courseId"), getArguments().getString("videoPath"));
        }
        presenter.loadCourseContext(courseId,"4");
        presenter.loadVipHistory(courseId);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showContexts(CourseContextListBean contextListBean) {
        initListeners();
        try {
            // Only a non-empty list replaces the items, so an empty result keeps the earlier ones;
            // a null list throws inside the try and is only printed.
            if (contextListBean != null&&contextListBean.getList().size()>0){
                friendAdapter.setNewData(contextListBean.getList());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCollectionChanged(int position, String msg) {
        initListeners();
        ToastUtils.show(msg);
        // Flips the flag of the row at the position passed to loadCourseStatus; a collected item
        // at position 2 becomes uncollected, and the redraw shows the new icon state.
        CourseContextListBean.CourseContextData data = (CourseContextListBean.CourseContextData)friendAdapter.getData().get(position);
        data.setCollection(!data.isCollection());
        friendAdapter.notifyDataSetChanged();
    }
}
