/*
 * Builds a home tab for a painting course from six independent presenter requests: a featured
 * trial course above a three-column trial grid, then open classes, a paged VIP grid with a dot
 * indicator, teachers, teacher works and articles. initData hides every section and fires the six
 * requests, and each show callback from the presenter reveals its section only when its list
 * arrives non-empty. While the polling flag is set, pollTask re-requests the trial courses every
 * six seconds, and visibility and lifecycle callbacks switch that flag. Opening a trial course
 * goes from requestTrialByKey to showTrialDetail, then a live-status query, and finally
 * startLiveRoom. Collection toggles go through requestTrialPage and come back to showTrialResult
 * with the list position.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.activity.ArticleDetailsActivity;
import com.minotor.app.activity.ArticleListActivity;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.CurriculumOpenActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.activity.TeacherPopActivity;
import com.minotor.app.activity.TeacherWorksActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.ExperienceAdapter;
import com.minotor.app.adapter.HomeForumAdapter;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.adapter.HomeTeacherAdapter;
import com.minotor.app.adapter.HomeTeacherWorksdapter;
import com.minotor.app.adapter.HomeVIPdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.HomeTrialContract;
import com.minotor.app.presenter.HomePresenter3;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.widget.AudioColumnView;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.PagingScrollHelper;
import com.minotor.app.widget.ConfirmDialog;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 绘画体验课
 */
public class HomePaintingExperienceFragment extends BaseMvpFragment<HomeTrialContract.View2, HomePresenter3>
        implements HomeTrialContract.View2, PagingScrollHelper.OnPageChangeListener {

    /**
     * Log tag for the polling and presenter messages.
     */
    private static final String TAG = HomePaintingExperienceFragment.class.getSimpleName();
    //最上面是最新直播
    RelativeLayout trialOneLayout, trialListLayout;
    QMUIRadiusImageView trialImage;//直播封面
    TextView trialNameText, trialStatusText;
    LinearLayout trialStatusLayout;
    ImageView playImage;
    RecyclerView allRecycler;
    ExperienceAdapter experienceAdapter = new ExperienceAdapter(null);

    JudgeNestedScrollView scrollView;
    /**
     * categoryId selects the trial course list, and courseId selects the other five sections; both
     * can be overridden by the arguments bundle in initData.
     */
    String categoryId = "0", courseId = "1";
    /**
     * liveStatusSubscription holds the pending live-status request so that startLiveRoom and
     * onDestroyView can dispose of it.
     */
    private Disposable requestDisposable, liveStatusSubscription;
    /**
     * Starts as true, so the first onResume posts nothing; the loop is posted only once onPause or
     * a hidden visibility hint has cleared the flag and a later resume or visible hint sets it
     * again.
     */
    private boolean polling = true;
    private Handler handler = new Handler();
    /**
     * Each run re-requests the trial courses and reposts itself, so one post keeps a 6000 ms loop
     * alive until polling turns false and the next run exits without reposting.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (polling) {
                if (presenter != null) {
                    LogUtil.debug(TAG, "正在轮训访问");
                    presenter.requestTrialCourses(categoryId);
                }
                // Reposts even when presenter is still null, so the loop survives until the
                // presenter exists.
                handler.postDelayed(this, 6000);
            }
        }
    };

    /*****************************************************体验课开始************************************************/

    AudioColumnView audioColumn;

    /*****************************************************体验课结束************************************************/


    /*****************************************************公开课开始************************************************/
    LinearLayout openClassLayout;//公开课整个Layout
    RecyclerView openClassRecycler;//公开课RecycleView
    TextView openMoreText;//更多文本按钮
    HomeForumAdapter openClassAdapter = new HomeForumAdapter(null);

    /*****************************************************公开课结束************************************************/


    /*****************************************************VIP开始************************************************/
    LinearLayout vipLayout;  //VipLayout
    RecyclerView vipRecycler;//陈列VIP课程RecycleView
    TextView vipMoreText;//更多文本按钮
    HomeVIPdapter vipAdapter = new HomeVIPdapter(null);
    //Indicator
    CircleIndicator indicator;


    /*****************************************************VIP结束************************************************/


    /*****************************************************教师介绍开始************************************************/
    LinearLayout teacherLayout;//教师介绍外层Layout
    RecyclerView teacherRecycler;//陈列教师RecycleView
    HomeTeacherAdapter teacherAdapter = new HomeTeacherAdapter(null);

    /*****************************************************教师介绍结束************************************************/


    /*****************************************************教师作品开始************************************************/
    LinearLayout teacherWorksLayout;//教师作品外层Layout
    TextView teacherWorksMoreText;//教师作品更多文本按钮
    RecyclerView teacherWorksRecycler;//陈列教师作品RecycleView
    HomeTeacherWorksdapter teacherWorksAdapter = new HomeTeacherWorksdapter(null);

    /**
     * Request code for the works viewer; onActivityResult matches it to write the edited work back
     * into its list position.
     */
    int requestCodeWorks = 10103;//作品点击item标志位


    /*****************************************************教师作品结束************************************************/


    /*****************************************************文章内容开始************************************************/
    LinearLayout knowledgeLayout;//文章外层整个Layout
    TextView knowledgeMoreText;//更多文本按钮
    RecyclerView knowledgeRecycler;//陈列文章RecycleView
    HomeKnowledgeAdapter knowledgeAdapter = new HomeKnowledgeAdapter(null);
    /**
     * The featured course chosen by renderTrialCourses and read by the two trial click handlers;
     * it stays null until the first non-empty trial list arrives and keeps its last value when a
     * later list is empty.
     */
    HomeTrialCurriculumBean.DataBean trialCurriculum;

    /*****************************************************文章内容结束************************************************/


    PagingScrollHelper scrollHelper = new PagingScrollHelper();

    /**
     * Banner image that renderTrialCourses loads when no trial courses are returned.
     */
    String defaultImageUrl = "https://www.edu.example/static/default.jpg";


    /**
     * Sets the id used by the VIP, article, open class, teacher and works requests; initData
     * replaces it when the arguments hold course_id.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Sets the id used by the trial course requests, including each polling run; initData replaces
     * it when the arguments hold category_id.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The ids are kept in fields set after construction and in the arguments bundle, which a
     * fragment recreated by the system reads back in initData.
     */
    public static Fragment newInstance(String categoryId, String courseId) {
        // The keys category_id and course_id must match the keys initData reads back.
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("course_id", courseId);
        HomePaintingExperienceFragment fragment = new HomePaintingExperienceFragment();
        fragment.setArguments(bundle);
        fragment.setCategoryId(categoryId);
        fragment.setCourseId(courseId);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_shiting;
    }

    /**
     * Finds every view and gives each RecyclerView its layout manager and adapter; click listeners
     * are attached later, in initListener, so this must run first.
     */
    @Override
    public void bindView(View v) {
        trialOneLayout = v.findViewById(R.id.fragment_home_shiting_one);//体验课最新一期
        trialStatusLayout = v.findViewById(R.id.fragment_home_shiting_status_one_ll);
        trialStatusText = v.findViewById(R.id.fragment_home_shiting_status_one);
        audioColumn = v.findViewById(R.id.ac_main_av);
        trialNameText = v.findViewById(R.id.fragment_home_shiting_name_one);
        trialImage = v.findViewById(R.id.fragment_home_shiting_iv_one);
        playImage = v.findViewById(R.id.fragment_home_shiting_bofang);

        allRecycler = v.findViewById(R.id.fragment_myorder_all);


        teacherWorksMoreText = v.findViewById(R.id.fragment_vip_tc_works);
        trialListLayout = v.findViewById(R.id.fragment_home_shiting_list_rl);
        vipMoreText = v.findViewById(R.id.fragment_vip_dengduo);
        vipRecycler = v.findViewById(R.id.home_gridview_vip);

        scrollView = v.findViewById(R.id.scrollView);
        teacherWorksRecycler = v.findViewById(R.id.home_gridview_tc_works);


        vipLayout = v.findViewById(R.id.fragment_home_vip);
        teacherLayout = v.findViewById(R.id.fragment_home_teach);
        teacherWorksLayout = v.findViewById(R.id.fragment_home_teach_works);
        knowledgeLayout = v.findViewById(R.id.fragment_home_knowledge);
        openClassLayout = v.findViewById(R.id.fragment_home_openclass);
        openMoreText = v.findViewById(R.id.fragment_gongkai_gengduo);
        openClassRecycler = v.findViewById(R.id.home_gridview_open_class);


        // The trial grid shows three courses per row.
        allRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        allRecycler.setAdapter(experienceAdapter);


        teacherRecycler = v.findViewById(R.id.activity_fragment_rv);
        knowledgeMoreText = v.findViewById(R.id.home_knowledge_gengduo);
        knowledgeRecycler = v.findViewById(R.id.home_gridview_knowledge);


        //设置公开课设置成全部item的最后一个
        indicator = v.findViewById(R.id.indicator);
        // The more view is inflated without a parent and added as a horizontal footer, so it sits
        // after the last open class item and opens the course list for mId 2.
        final View moreView = LayoutInflater.from(context).inflate(R.layout.layout_home_more, null);
        openClassAdapter.addFooterView(moreView, 0, LinearLayout.HORIZONTAL);
        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mId", "2");//大讲堂
                bundle.putString("name", "大讲堂");
                // Scrolls the list back left by the footer's width before leaving this screen.
                openClassRecycler.scrollBy(-moreView.getWidth(), 0);
                navigateWithBundle(CurriculumActivity.class, bundle);
            }
        });
        openClassRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        openClassRecycler.setAdapter(openClassAdapter);

        //设置中间是VIP
        final GridLayoutManager manager = new GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false);
        vipRecycler.setLayoutManager(manager);
        ((DefaultItemAnimator) vipRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        vipRecycler.setAdapter(vipAdapter);
        // The helper is attached, refreshed and set to page 0 before any data arrives;
        // showTrialVip resets it again for each new list.
        scrollHelper.attachToRecyclerView(vipRecycler);
        scrollHelper.refresh();
        scrollHelper.setCurrentPage(0);
        scrollHelper.setOnPageChangeListener(this);
        vipRecycler.setHorizontalScrollBarEnabled(true);
        // Posting waits until the grid has been laid out, so the page count used to build the dots
        // reflects the measured content.
        vipRecycler.post(new Runnable() {
            @Override
            public void run() {
                indicator.createIndicators(scrollHelper.getPageCount(), 0);
            }
        });


        //设置教师
        teacherRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        teacherRecycler.setAdapter(teacherAdapter);

        //教师作品
        final View view2 = LayoutInflater.from(context).inflate(R.layout.layout_home_teacher, null);
        teacherWorksAdapter.addFooterView(view2, 0, LinearLayout.HORIZONTAL);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teacherWorksRecycler.scrollBy(-view2.getWidth(), 0);
                Bundle bundle = new Bundle();
                bundle.putString("mCourseId", courseId);
                navigateWithBundle(TeacherWorksActivity.class, bundle);
            }
        });


        teacherWorksRecycler.setAdapter(teacherWorksAdapter);
        // Works grid with two rows per column, scrolling horizontally.
        final GridLayoutManager manager1 = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        // Position i counts as item i+1; every third item and the footer (whose position equals
        // the data size) fill both rows. For example, with 4 works, positions 0 and 1 share a
        // column, 2 fills one, 3 sits alone because 4, the footer, needs a full column.
        manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int size = i + 1;
                return (size % 3 == 0 || size == teacherWorksAdapter.getData().size() + 1) ? manager1.getSpanCount() : 1;
            }
        });

        // Data items take one of the three rows each, and only the position equal to the VIP data
        // size, one past the last item, takes manager1's span count of 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return (i == vipAdapter.getData().size() ? manager1.getSpanCount() : 1);
            }
        });
        teacherWorksRecycler.setLayoutManager(manager1);
        // Articles are listed vertically, one per row.
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(context));
        knowledgeRecycler.setAdapter(knowledgeAdapter);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id", categoryId);
            courseId = getArguments().getString("course_id", courseId);
        }
        openClassLayout.setVisibility(View.GONE);
        vipLayout.setVisibility(View.GONE);
        teacherLayout.setVisibility(View.GONE);
        teacherWorksLayout.setVisibility(View.GONE);
        knowledgeLayout.setVisibility(View.GONE);
        trialStatusLayout.setVisibility(View.GONE);

        // The trial request uses categoryId, and the other five requests use courseId.
        presenter.requestTrialCourses(categoryId);
        presenter.requestVipCourses(courseId);
        presenter.requestArticles(courseId);
        presenter.requestOpenCourses(courseId);
        presenter.requestTeacher(courseId);
        presenter.requestTeacherWorks(courseId);
    }

    /**
     * 刷新Fragment的数据
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.requestTrialCourses(categoryId);
            presenter.requestVipCourses(courseId);
            presenter.requestArticles(courseId);
            presenter.requestOpenCourses(courseId);
            presenter.requestTeacher(courseId);
            presenter.requestTeacherWorks(courseId);
        } else Log.v(TAG, "mPresenter==null");
    }

    /**
     * The fragment itself handles the header and more-button clicks in onClick, and the adapters
     * get their own item and child listeners.
     */
    @Override
    protected void initListener() {
        super.initListener();
        trialOneLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);//播放视频
        vipMoreText.setOnClickListener(this);//VIP更多按钮
        openMoreText.setOnClickListener(this);//公开课更多按钮
        teacherWorksMoreText.setOnClickListener(this);//教师作品更多按钮
        knowledgeMoreText.setOnClickListener(this);//文章更多按钮
        openMoreText.setOnClickListener(this);//公开课更多按钮
        experienceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item without an id cannot be resolved into a live room, so a toast is shown
                // instead of a request.
                HomeTrialCurriculumBean.DataBean item = (HomeTrialCurriculumBean.DataBean) experienceAdapter.getData().get(position);
                if (item != null && StringUtils.isNotEmpty(item.getId())) {
                    showLoading();
                    presenter.requestTrialByKey(item.getId());
                }else ToastUtils.show("暂无直播,请正在直播时进入");
            }
        });
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeVipCurriculumBean.DataBean bean = (HomeVipCurriculumBean.DataBean) vipAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // zt 4 opens the combined package details and zt 3 the single course details; any
                // other value does nothing.
                if(bean.getZt().equals("4")){//组合
                    bundle.putString("vip_id",bean.getId());
                    navigateWithBundle(VipSuitDetailsdActivity.class,bundle);
                }else if(bean.getZt().equals("3")){//单课
                    bundle.putString("vip_id",bean.getId());
                    navigateWithBundle(VipDetailsdActivity.class,bundle);
                }
            }
        });
        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collection icon inside a VIP item reacts; other child views fall
                // through.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {//vip收藏
                    HomeVipCurriculumBean.DataBean bean = (HomeVipCurriculumBean.DataBean) vipAdapter.getData().get(position);
                    showLoading();
                    // Type 3 and the position come back unchanged in showTrialResult, which uses
                    // them to pick the VIP list and the item whose flag it flips.
                    presenter.requestTrialPage(3, position, bean.getId(), bean.getZt());//3是VIP课, 课程的类型
                }
            }
        });
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTeacher.DataBean item = (HomeTeacher.DataBean) teacherAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("teacher_id", item.getUser_id());
                navigateWithBundle(TeacherDetailsActivity.class, bundle);
            }
        });
        teacherWorksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The works viewer opens only when the work has images. The position goes with the
                // bean so that onActivityResult can put the returned bean back in the same slot.
                Intent intent = new Intent(getActivity(), TeacherPopActivity.class);
                TeacherWorksBean bean = teacherWorksAdapter.getData().get(position);
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    bundle.putString("name", bean.getName());
                    bundle.putString("head", bean.getHeadphoto());
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCodeWorks);
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean.ArticleDataBean item = (ArticleBean.ArticleDataBean) knowledgeAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", item.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bundle);
            }
        });
        openClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeOpenCurriculumBean.DataBean item = (HomeOpenCurriculumBean.DataBean) openClassAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("open_id", item.getId());
                bundle.putString("open_name", item.getName());
                bundle.putString("open_count", item.getCount());
                // Image and video paths are turned into absolute URLs before being passed on.
                bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(item.getPhotofile()));
                bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(item.getVideofile()));
                bundle.putBoolean("collection", item.isCollection());
                bundle.putString("shareurl", item.getLink_url());
                bundle.putString("msharecontent", item.getContext());
                navigateWithBundle(OpenDetailsActivity.class, bundle);
            }
        });

        openClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_hoem_open_iv_collection) {//公开课收藏
                    HomeOpenCurriculumBean.DataBean bean = (HomeOpenCurriculumBean.DataBean) openClassAdapter.getData().get(position);
                    showLoading();
                    // Type 2 sends showTrialResult to the open class list; the final 2 is the
                    // course type sent with the request.
                    presenter.requestTrialPage(2, position, bean.getId(), "2");
                }
            }
        });


    }

    /**
     * Flips the collection flag locally instead of refetching the list, so position must still
     * point at the same item it had when the request was sent. Type 2 means the open class list,
     * and any other type means the VIP list.
     */
    @Override
    public void showTrialResult(int type, int position, String info) {
        dismissLoading();
        ToastUtils.show(info);
        if (type == 2) {
            HomeOpenCurriculumBean.DataBean bean = (HomeOpenCurriculumBean.DataBean) openClassAdapter.getData().get(position);
            bean.setCollection(!bean.isCollection());
            openClassAdapter.setData(position, bean);
        } else {
            HomeVipCurriculumBean.DataBean bean = (HomeVipCurriculumBean.DataBean) vipAdapter.getData().get(position);
            bean.setCollection(!bean.isCollection());
            vipAdapter.setData(position, bean);
        }
    }


    /**
     * Called on the initial load, on refreshData and on every polling run.
     */
    @Override
    public void showTrialCourses(List<HomeTrialCurriculumBean.DataBean> data) {
        renderTrialCourses(data);
    }

    /**
     * An empty or null list hides the works section; otherwise the adapter takes the new list.
     */
    @Override
    public void showTrialWorks(List<TeacherWorksBean> dataBeans) {
        dismissLoading();
        if (dataBeans != null && dataBeans.size() > 0) {
            teacherWorksLayout.setVisibility(View.VISIBLE);
            teacherWorksAdapter.setNewData(dataBeans);
        } else {
            teacherWorksLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both a null response and an empty teacher list hide the section.
     */
    @Override
    public void showTrialTeacher(HomeTeacher teacher) {
        dismissLoading();
        if (teacher != null) {
            if (teacher.getData().size() > 0) {
                teacherLayout.setVisibility(View.VISIBLE);
                List<HomeTeacher.DataBean> data = teacher.getData();
                teacherAdapter.replaceData(data);
            } else {
                teacherLayout.setVisibility(View.GONE);
            }
        } else {
            teacherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while binding is caught and printed, and the article section is then hidden
     * instead of crashing.
     */
    @Override
    public void showTrialArticles(List<ArticleBean.ArticleDataBean> dataBeans) {
        dismissLoading();
        try {
            if (dataBeans != null && dataBeans.size() > 0) {
                knowledgeLayout.setVisibility(View.VISIBLE);
                knowledgeAdapter.setNewData(dataBeans);
            } else {
                knowledgeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            knowledgeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A new VIP list resets to page 0 and scrolls to the start; the dots are rebuilt after layout
     * because the page count depends on the new item count.
     */
    @Override
    public void showTrialVip(List<HomeVipCurriculumBean.DataBean> dataBeans) {
        dismissLoading();
        try {
            if (dataBeans != null && dataBeans.size() > 0) {
                vipLayout.setVisibility(View.VISIBLE);
                vipAdapter.setNewData(dataBeans);
                vipAdapter.notifyDataSetChanged();
                scrollHelper.setCurrentPage(0);
                vipRecycler.scrollToPosition(0);
                vipRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        indicator.createIndicators(scrollHelper.getPageCount(), 0);
                    }
                });
            } else {
                vipLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the live-status check for the chosen course with an empty nickname and the trial flag
     * set.
     */
    @Override
    public void showTrialDetail(TrialShowBean trialShowBean) {
        requestLiveStatus(trialShowBean.getChannelno(), "", trialShowBean.getCoursedetail_id(), trialShowBean.getClassmat_id(), trialShowBean.getId(), trialShowBean.isIs_sign(), trialShowBean.getUser_id(), true);
    }

    @Override
    public void showOpenClass(List<HomeOpenCurriculumBean.DataBean> dataBeans) {
        dismissLoading();
        try {
            if (dataBeans != null && dataBeans.size() > 0) {
                openClassLayout.setVisibility(View.VISIBLE);
                openClassAdapter.setNewData(dataBeans);
            } else {//没有公开课
                openClassLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openClassLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Both trial entries do nothing at all without a stored token, and show a toast when there is
     * no featured course id. The VIP more button takes the course id and name from the first VIP
     * item, so it does nothing while that list is empty.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.fragment_home_shiting_one://最上面的课程:
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {//需要登录状态
                    if (trialCurriculum != null && StringUtils.isNotEmpty(trialCurriculum.getId())) {
                        showLoading();
                        presenter.requestTrialByKey(trialCurriculum.getId());
                    }else ToastUtils.show("暂无直播,请正在直播时进入");
                }
                break;
            case R.id.fragment_home_shiting_bofang:
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {//需要登录状态
                    if (trialCurriculum != null && StringUtils.isNotEmpty(trialCurriculum.getId())) {
                        showLoading();
                        presenter.requestTrialByKey(trialCurriculum.getId());
                    }else ToastUtils.show("暂无直播,请正在直播时进入");
                }
                break;
            case R.id.fragment_vip_dengduo:
                if (vipAdapter != null && vipAdapter.getData().size() > 0) {

                    HomeVipCurriculumBean.DataBean dataBean = vipAdapter.getData().get(0);
                    bundle.putString("mId", dataBean.getCourse_id());
                    bundle.putString("name", dataBean.getCourse_name());
                    navigateWithBundle(CurriculumActivity.class, bundle);
                }

                break;
            // Uses the same mId and name as the open class footer but opens CurriculumOpenActivity
            // instead of CurriculumActivity.
            case R.id.fragment_gongkai_gengduo:
                bundle.putString("mId", "2");//大讲堂
                bundle.putString("name", "大讲堂");
                navigateWithBundle(CurriculumOpenActivity.class, bundle);
                break;
            case R.id.fragment_vip_tc_works://老师更多
                bundle.putString("mCourseId", courseId);
                navigateWithBundle(TeacherWorksActivity.class, bundle);
                break;
            case R.id.home_knowledge_gengduo:
                navigate(ArticleListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * scrollView is null before bindView, and the call is then ignored.
     */
    public void scrollToTop() {
        if (scrollView == null) {
            return;
        }
        scrollView.scrollTo(0, 0);
    }

    /**
     * Called by scrollHelper when the VIP grid settles on a page.
     */
    @Override
    public void setIndicatorPosition(int position) {
        indicator.animatePageSelected(position);
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Showing the tab restarts polling after 500 ms only if it was stopped, and hiding it clears
     * the flag so the next pending run ends the loop.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!polling) {
                LogUtil.debug(TAG, "isVisibleToUser :开始轮训访问了");
                polling = true;
                handler.postDelayed(pollTask, 500);
            }
        } else {
            polling = false;
            LogUtil.debug(TAG, "isVisibleToUser :停止轮训访问了");
        }
    }

    /**
     * Restarts the loop only when polling was cleared earlier, so it does not post a second chain
     * while the first is still running.
     */
    @Override
    public void onResume() {
        super.onResume();
        //轮训
        if (!polling) {
            LogUtil.debug(TAG, "onResume :开始轮训访问了");
            polling = true;
            handler.postDelayed(pollTask, 500);
        }
    }

    /**
     * Clearing the flag stops the loop at its next run; the pending callback is not removed from
     * the handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        //轮训
        if (polling) {
            LogUtil.debug(TAG, "onPause :停止轮训访问了");
            polling = false;
        }

    }

    /**
     * The flag is cleared before handler and pollTask are nulled, so a callback still queued exits
     * without reaching the nulled handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        polling = false;
        handler = null;
        pollTask = null;
    }

    /**
     * Scans in list order and stops at the first course with status 2, 1 or 4. Courses with any
     * other status overwrite the choice, so with none of those statuses the last course wins. For
     * example, statuses 3, 1, 2 pick the status-1 course at index 1. Only status 2 shows the
     * status row and starts the audio bars, which are stopped on every call.
     */
    private void renderTrialCourses(List<HomeTrialCurriculumBean.DataBean> data) {
        dismissLoading();
        audioColumn.stopAnimation();
        if (data != null && data.size() != 0) {
            trialListLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {//遍历,如果有直播中的则展示,如果没有则显示未开始的,如果是预览也可以显示
                HomeTrialCurriculumBean.DataBean dataBean = data.get(i);
                if (dataBean.getStatus().equals("2")) {//直播中
                    trialCurriculum = dataBean;
                    trialStatusLayout.setVisibility(View.VISIBLE);
                    audioColumn.startAnimation();
                    break;

                } else if (dataBean.getStatus().equals("1")) {//未开始
                    trialCurriculum = dataBean;
                    break;
                } else if (dataBean.getStatus().equals("4")) {//预览
                    trialCurriculum = dataBean;
                    break;
                } else {//结束
                    trialCurriculum = dataBean;
                }
            }
            // The banner and title come from trialCurriculum, which may still hold the choice from
            // an earlier list.
            if (trialCurriculum != null) {
                ImageLoadUtils.loadBannerImage(getActivity(), StringUtils.toAbsoluteUrl(trialCurriculum.getPicture()), trialImage);
                trialNameText.setText(trialCurriculum.getCourse_title());
            }

            experienceAdapter.replaceData(data);
        } else {
            // With no courses, the list is hidden and the default banner is loaded, but
            // trialCurriculum keeps its previous value.
            trialListLayout.setVisibility(View.GONE);
            ImageLoadUtils.loadBannerImage(getActivity(), StringUtils.toAbsoluteUrl(defaultImageUrl), trialImage);
        }
    }

    /**
     * Closes the loading state and offers a confirm dialog whose confirm button opens the audition
     * player; cancelling does nothing.
     */
    @Override
    public void showTrialWarning(String info) {
        dismissLoading();
        new ConfirmDialog.ConfirmBuilder(getActivity())
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * Used by the live-status failure callback to end the loading state and show the server
     * message.
     */
    public void showMessage(String message) {
        dismissLoading();
        ToastUtils.show(message);
    }


    /**
     * Only this exact server message is treated as an expired session; any other text is just
     * shown as a toast.
     */
    @Override
    public void showTrialError(String info) {
        dismissLoading();
        if ("token不正确".equals(info)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(info);
        }
    }

    /**
     * A missing position falls back to -1 and is ignored, so only a returned position replaces the
     * work in that slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeWorks && data != null) {
            TeacherWorksBean bean = (TeacherWorksBean) data.getSerializableExtra("data");
            int position = data.getIntExtra("position", -1);
            if (position != -1)
                teacherWorksAdapter.setData(position, bean);
        }


    }

    /**
     * For an HTTP error the raw error body text is shown, and an IOException while reading it is
     * only printed; other errors show their message.
     */
    public void handleError(Throwable e) {
        dismissLoading();
        PolyvCommonLog.exception(e);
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

    /**
     * Disposes of the live-status subscription and ends the loading state before opening the live
     * room with all the course values passed along.
     */
    private void startLiveRoom(String channelId, String appId, boolean ackQRCode, String nickName, String coursedetail_id, String classmat_id, String id, boolean is_sign, String userId, boolean isTrial) {
        if (liveStatusSubscription != null) {
            liveStatusSubscription.dispose();
        }
        dismissLoading();
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, ackQRCode, nickName, coursedetail_id, classmat_id, id, is_sign, userId, isTrial);
    }

    /**
     * Disposes of a live-status request still in flight before the view goes away, so its
     * callbacks cannot touch released views.
     */
    @Override
    public void onDestroyView() {
        if (liveStatusSubscription != null) {
            liveStatusSubscription.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The status data is a comma-separated string; a second field equal to alone sets ackQRCode,
     * so the data must hold at least two fields. Errors go to handleError, and failures go to
     * showMessage.
     */
    private void requestLiveStatus(final String channelId, final String nickName, final String coursedetail_id, final String classmat_id, final String id, final boolean is_sign, final String userId, final boolean isTrial) {
        liveStatusSubscription = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);

            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> result) {
                super.onFailure(result);
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                String data = polyvLiveStatusVO.getData();
                String[] split = data.split(",");
                boolean ackQRCode = "alone".equals(split[1]);
                startLiveRoom(channelId, "YOUR_POLYV_APP_ID", ackQRCode, nickName, coursedetail_id, classmat_id, id, is_sign, userId, isTrial);
            }
        });
    }


}
