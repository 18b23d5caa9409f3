/*
 * Lists a teacher's works for one course, filtered by course type and loaded page by page. init
 * reads the course id, then asks the presenter for the type list and the first page;
 * showCourseTypes and showWorks fill the two recycler views. pageNum and selectedTypeId are shared
 * by refresh, load-more and type taps, and showError rolls pageNum back when a later page fails.
 * Tapping a row's like button sends a praise request, and tapping its works area opens
 * TeacherPopActivity for a result whose heart count and praise flag are copied back into the list.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseListTypeAdapter;
import com.minotor.app.adapter.TeacherTaskAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherWorksListBean;
import com.minotor.app.bean.TeacherWorksListBean.Data;
import com.minotor.app.contract.TeacherCourseContract;
import com.minotor.app.presenter.TeacherCoursePresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;

import java.util.List;

public class TeacherWorksActivity extends BaseMvpActivity<TeacherCourseContract.View2, TeacherCoursePresenter> implements TeacherCourseContract.View2 {
    RecyclerView courseTypeRv;
    RecyclerView worksRv;
    RefreshLayout refreshLayout;
    ImageView refreshImage;
    ImageView loadingImage;

    /**
     * Frame animations for the refresh and load-more indicators; they are created in
     * initContentViews and released after each load or error.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    TeacherTaskAdapter taskAdapter = new TeacherTaskAdapter(null);
    CourseListTypeAdapter courseTypeAdapter = new CourseListTypeAdapter(null);

    /**
     * Page of the works list, starting at 1; refresh and type changes reset it to 1, and load-more
     * advances it.
     */
    int pageNum = 1;
    /**
     * Id of the selected course type; "0" matches the entry that showCourseTypes inserts at the
     * front.
     */
    String selectedTypeId = "0";
    String courseId = "1";
    /**
     * Row whose like request was sent; onPraiseSuccess reads it back.
     */
    int clickedPosition;
    // request code used when opening a work's detail page
    int requestCode = 10103;

    List<CourseListHomeBean> courseTypes;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_ccurriculum;
    }

    @Override
    public void showCourseTypes(List<CourseListHomeBean> data) {
        // The received list itself is changed: an entry with id "0", labelled as the all filter
        // and preselected, is inserted at index 0, so every other type moves down one position.
        courseTypes = data;
        CourseListHomeBean mum = new CourseListHomeBean();
        mum.setId("0");
        mum.setName("全部");
        mum.setSelection(true);
        courseTypes.add(0, mum);
        courseTypeAdapter.setNewData(courseTypes);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onLoadError(String errorMsg) {
        hideLoading();
        // That exact server message leads to session-expired handling instead of a toast.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and re-enables load-more, which showWorks turns
                // off once every item is loaded.
                pageNum = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadTeacherWorks(pageNum, selectedTypeId, courseId);
                refreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; showError undoes it on failure, so if
                // page 3 fails pageNum is left at 2 and the next load-more asks for page 3 again.
                pageNum++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadTeacherWorks(pageNum, selectedTypeId, courseId);
            }
        });
        courseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<CourseListHomeBean> result = courseTypeAdapter.getData();
                CourseListHomeBean data = result.get(i);
                // Tapping the type that is already selected does nothing; otherwise the selection
                // moves to the tapped entry and the list reloads from page 1 for that type.
                if (!data.isSelection()) {
                    showLoading();
                    for (CourseListHomeBean datas : result) {
                        datas.setSelection(false);
                    }
                    data.setSelection(true);
                    courseTypeAdapter.notifyDataSetChanged();
                    selectedTypeId = data.getId();
                    pageNum = 1;
                    presenter.loadTeacherWorks(pageNum, selectedTypeId, courseId);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A row tap opens the teacher details page for that work's uid.
                List<Data> result = taskAdapter.getData();
                Data einfo = result.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("teacher_id", einfo.getUid());
                navigateWithBundle(TeacherDetailsActivity.class, bundle);
            }
        });
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                // The token is read on each tap; when it is empty, a like tap leads to logout
                // instead of a like.
                String token = (String) SpUtils.get("token", "");
                final List<Data> result = taskAdapter.getData();
                final Data einfo = result.get(i);
                switch (view.getId()) {
                    case R.id.item_hoem_open_iv_collection:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(TeacherWorksActivity.this);
                        } else {
                            // A work that is already liked only gets a toast; otherwise the row
                            // index is kept so the success callback can update that row.
                            if (einfo.isIs_praise()) {
                                ToastUtils.show("已经点过赞了");
                            } else {
                                clickedPosition = i;
                                presenter.loadCourseDetail(einfo.getId(), "7", TeacherWorksActivity.this);
                            }
                        }
                        break;
                    case R.id.fragment_works_recommend_zuopin:
                        // The row's fields are copied into a serializable bean, and the position
                        // goes along so onActivityResult can find the row again.
                        Intent intent = new Intent(TeacherWorksActivity.this, TeacherPopActivity.class);
                        TeacherWorksBean teacherWorksBean = new TeacherWorksBean();
                        teacherWorksBean.setCourse_type(einfo.getCourse_type());
                        teacherWorksBean.setId(einfo.getId());
                        teacherWorksBean.setDt(einfo.getDt());
                        teacherWorksBean.setHeadphoto(einfo.getHeadico());
                        teacherWorksBean.setName(einfo.getTeacher_name());
                        teacherWorksBean.setIs_praise(einfo.isIs_praise());
                        teacherWorksBean.setTitle(einfo.getTitle());
                        teacherWorksBean.setImages(einfo.getImages());
                        teacherWorksBean.setHeart(einfo.getHeart());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", teacherWorksBean);
                        bundle.putString("name", teacherWorksBean.getName());
                        bundle.putString("head", teacherWorksBean.getHeadphoto());
                        bundle.putInt("position", i);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                        break;
                }

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the work page are handled. Its returned heart count and praise flag
        // overwrite the stored row, and a missing position (default -1) leaves the list unchanged.
        if (requestCode == this.requestCode) {
            TeacherWorksBean teacherWorksBean = (TeacherWorksBean) data.getSerializableExtra("data");
            int position1 = data.getIntExtra("position", -1);
            if (position1 != -1) {
                Data s = taskAdapter.getData().get(position1);
                s.setHeart(teacherWorksBean.getHeart());
                s.setIs_praise(teacherWorksBean.isIs_praise());
                taskAdapter.setData(position1, s);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);
        courseTypeRv = findViewById(R.id.fragment_course_type);
        worksRv = findViewById(R.id.course_context_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshImage = findViewById(R.id.iv_refresh);
        loadingImage = findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.createRefreshAnimation(refreshImage);
        loadingAnim = ImageUtils.createLoadingAnimation(loadingImage);
        courseTypeRv.setLayoutManager(new LinearLayoutManager(TeacherWorksActivity.this, LinearLayoutManager.HORIZONTAL, false));
        courseTypeRv.setAdapter(courseTypeAdapter);
        worksRv.setLayoutManager(new LinearLayoutManager(this));
        worksRv.setAdapter(taskAdapter);
        // Turning off change animations stops a row from cross-fading when notifyItemChanged
        // redraws it after a like.
        DefaultItemAnimator animator = (DefaultItemAnimator) worksRv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        ToastUtils.show(errorMsg);
        // Both indicators are released whichever request failed; pageNum goes back only after a
        // load-more failure, so the same page is asked for next time.
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
        if (pageNum > 1) {
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
    @Override
    public void onPraiseSuccess(String msg) {
        hideLoading();
        List<Data> result = taskAdapter.getData();
        Data einfo = result.get(clickedPosition);
        // heart is stored as a string, so it is parsed, incremented and stored back; for example,
        // "12" becomes "13". A non-numeric value would throw NumberFormatException.
        Integer count = Integer.valueOf(einfo.getHeart());
        einfo.setIs_praise(true);
        einfo.setHeart(String.valueOf(count + 1));
        // Passing a payload asks the adapter to rebind only part of that one row.
        taskAdapter.notifyItemChanged(clickedPosition, clickedPosition);
        ToastUtils.show(msg);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("讲师作品");
        // The intent's course id replaces the default "1" before both first requests.
        courseId = getIntent().getStringExtra("mCourseId");
        showLoading();
        presenter.loadCourseList(courseId);
        presenter.loadTeacherWorks(pageNum, selectedTypeId, courseId);
    }

    @Override
    public void showWorks(TeacherWorksListBean data) {
        hideLoading();
        List<Data> datas = data.getList();
        // Page 1 replaces the rows; later pages are appended.
        if (pageNum == 1) {
            taskAdapter.replaceData(datas);
        } else {
            taskAdapter.addData(datas);
        }
        // The total count in the response is compared with the rows held. With a count of 25 and
        // ten per page, the third page brings the total to 30 rows, so the end footer appears and
        // load-more stays off until a refresh or type change.
        if (data.getCount() <= taskAdapter.getData().size()) {
            taskAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        } else {
            taskAdapter.removeAllFooterView();
        }
        // pageNum shows which gesture started this load, so only that gesture is finished.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

}
