/*
 * Shows one type of search result for a keyword, one page at a time, with pull-to-refresh and
 * load-more. The keyword and type come from the launching intent, and the type picks which of
 * three adapters fills the list. Each request goes through presenter.reportResult(keyword,
 * pageIndex, type), and the reply comes back through showCurriculum, showWorks, showArticle or
 * showError. The shared pageIndex tells each reply whether to replace or append rows, and whether
 * to finish the refresh or the load-more gesture. Tapping a row packs ids into a Bundle and opens
 * a detail screen.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.adapter.ResultCurriculumAdapter;
import com.minotor.app.adapter.ResultWorksAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ResultCurriculumBean;
import com.minotor.app.bean.ResultWorksBean;
import com.minotor.app.contract.WorksCurriculumContract;
import com.minotor.app.presenter.ResultPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;

public class SearchResultActivity extends BaseMvpActivity<WorksCurriculumContract.View2, ResultPresenter>implements WorksCurriculumContract.View2 {


    RecyclerView recyclerView;
    ImageView backView;
    RefreshLayout refreshLayout;
    TextView resultCountText;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;
    /**
     * All three adapters are built up front with no data so initListener can attach click
     * listeners to each, whichever one init later puts on the RecyclerView.
     */
    HomeKnowledgeAdapter knowledgeAdapter = new HomeKnowledgeAdapter(null);
    ResultWorksAdapter worksAdapter = new ResultWorksAdapter(null);
    ResultCurriculumAdapter curriculumAdapter = new ResultCurriculumAdapter(null);
    /**
     * 1-based page number, shared between the requests sent from init and the refresh listener and
     * the reply callbacks that read it to choose replace or append.
     */
    int pageIndex = 1;
    /**
     * Read once from the "search" and "type" extras in init and resent unchanged with every page
     * request.
     */
    String searchKeyword, searchType;

    @Override
    protected void initListener() {
        backView.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the next reply replace the rows rather than append to
                // them.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.reportResult(searchKeyword, pageIndex, searchType);
                // Turns load-more back on, because an earlier end-of-list check or a failed page
                // turned it off.
                refreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the reply sees pageIndex > 1 and appends; for
                // example, the second load-more sends page 3.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.reportResult(searchKeyword, pageIndex, searchType);
            }
        });

        knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped article's id is passed under "article_id" to the article detail
                // screen.
                ArticleBean.ArticleDataBean dataBean = knowledgeAdapter.getData().get(position);
                Bundle bundle=new Bundle();
                bundle.putString("article_id", dataBean.getId());
                navigateWithBundle(ArticleDetailsActivity.class,bundle);
            }
        });

        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResultWorksBean.WorksDataBean worksDataBean = worksAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Works rows open DetailsWorksActivity with isWorks set to true and the row id as
                // "works_id".
                bundle.putBoolean("isWorks", true);
                bundle.putString("works_id", worksDataBean.getId());
                navigateWithBundle(DetailsWorksActivity.class, bundle);
            }
        });
        worksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                     @Override
                                                     public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                         // Child clicks react only to this view id; it opens
                                                         // the requirements screen with the row's homework id
                                                         // and class id, and any other child id does nothing.
                                                         if (view.getId() == R.id.item_hoem_knowledge_cate_title) {
                                                             ResultWorksBean.WorksDataBean worksDataBean = worksAdapter.getData().get(position);
                                                             Bundle bundle = new Bundle();
                                                             bundle.putString("task_id", worksDataBean.getHomework_id());
                                                             bundle.putString("BanjiID", worksDataBean.getClassmat_id());
                                                             navigateWithBundle(OperationalRequirementsActivity.class,bundle);
                                                         }
                                                     }
                                                 }
        );
        curriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResultCurriculumBean.CurriculumDataBean dataBean = curriculumAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The zt value picks the destination: "4" and "3" open the two VIP screens with
                // the id as "vip_id", and "2" opens OpenDetailsActivity with more fields; for any
                // other value nothing opens.
                if (dataBean.getZt().equals("4")) {
                    bundle.putString("vip_id", dataBean.getId());
                    navigateWithBundle(VipSuitDetailsdActivity.class, bundle);
                } else if (dataBean.getZt().equals("3")) {
                    bundle.putString("vip_id", dataBean.getId());
                    navigateWithBundle(VipDetailsdActivity.class, bundle);
                } else if (dataBean.getZt().equals("2")) {
                    bundle.putString("open_id", dataBean.getId());
                    bundle.putString("open_name", dataBean.getName());
                    bundle.putString("open_count", dataBean.getCount());
                    // Photo and video paths go through StringUtils.toAbsoluteUrl before they are
                    // passed on.
                    bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(dataBean.getFilepath()));
                    bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(dataBean.getVideofile()));
                    bundle.putBoolean("collection", dataBean.isCollection());
                    // The row's link URL becomes the share URL, and its name is reused as the
                    // share text.
                    bundle.putString("shareurl", dataBean.getLink_url());
                    bundle.putString("msharecontent", dataBean.getName());
                    navigateWithBundle(OpenDetailsActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, in initListener.
        switch (v.getId()) {
            case R.id.activity_search_result_back:
                onBackClick();
                break;
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initContentViews() {
        // Light status bar mode with a white bar; the toolbar is hidden because the layout has its
        // own back view.
        QMUIStatusBarHelper.setStatusBarLightMode(SearchResultActivity.this);
        setStatusBar(R.color.white);
        setToolbarVisible(false);

        recyclerView = findViewById(R.id.activity_search_result_rl);
        backView = findViewById(R.id.activity_search_result_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        resultCountText = findViewById(R.id.activity_search_content);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        // The refresh icon and the loading icon each get a frame animation; the gesture listeners
        // call cancelDisplay on one and every reply calls releaseDisplays on both.
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingIcon);
    }

    @Override
    public void showError(String message) {
        initListeners();
        ToastUtils.show(message);
        // pageIndex tells which gesture started the failed request: 1 for refresh or first load,
        // more for load more. A failed later page keeps the rows already loaded.
        if (pageIndex == 1) {
            knowledgeAdapter.setNewData(null);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // Turning load-more off after a failed page stops further paging until a
            // pull-to-refresh turns it back on.
            refreshLayout.setEnableLoadMore(false);
        }
        // Both animators are released whichever gesture started the request.
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
        Intent intent = getIntent();
        searchKeyword = intent.getStringExtra("search");
        searchType = intent.getStringExtra("type");
        // Both extras must be non-empty; otherwise the screen closes at once and no request is
        // sent.
        if (StringUtils.isNotEmpty(searchKeyword) && StringUtils.isNotEmpty(searchType)) {
            // "1" shows courses, "2" works and "3" articles; any other value sets no adapter, but
            // the request below is still sent.
            if (searchType.equals("1")) {
                recyclerView.setAdapter(curriculumAdapter);
                // The fg_nodata layout appears while the chosen adapter holds no rows.
                curriculumAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);
            } else if (searchType.equals("2")) {
                recyclerView.setAdapter(worksAdapter);
                worksAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);
            } else if (searchType.equals("3")) {
                recyclerView.setAdapter(knowledgeAdapter);
                knowledgeAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);
            }
            // initView() runs before each request from this screen, and initListeners() runs at
            // the top of every reply callback.
            initView();
            pageIndex = 1;
            presenter.reportResult(searchKeyword, pageIndex, searchType);

        } else {
            finish();
        }
    }


    @Override
    public void showArticle(ArticleBean articleBean) {
        initListeners();
        // The server's total count goes into the header text and into the end-of-list check below.
        resultCountText.setText("搜索“" + searchKeyword + "”相关文章共" + articleBean.getCount() + "个结果");
        if (pageIndex == 1) {
            // On the first page the list is passed on even when it is null or empty, and an empty
            // reply also calls setEnableLoadMore(false).
            if (articleBean.getList() != null && articleBean.getList().size() > 0) {
                knowledgeAdapter.setNewData(articleBean.getList());
            } else {
                knowledgeAdapter.setNewData(articleBean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (articleBean.getList() != null && articleBean.getList().size() > 0) {
                // A later page with a null or empty list adds nothing, so it is the count check
                // that decides whether paging ends.
                knowledgeAdapter.addData(articleBean.getList());
            }
        }
        // With count 25 and 25 items held after the last page, the fg_nodatas view is inflated and
        // passed to setFooterView, and setEnableLoadMore(false) is called.
        if (articleBean.getCount() <= knowledgeAdapter.getData().size()) {
            View view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.fg_nodatas,null);
            knowledgeAdapter.setFooterView(view);
            refreshLayout.setEnableLoadMore(false);
        }
        // The gesture to finish comes from pageIndex: above 1 ends load-more, and 1 ends the
        // refresh, which also covers the first load from init.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showCurriculum(ResultCurriculumBean resultCurriculumBean) {
        initListeners();
        // Same flow as showArticle, applied to curriculumAdapter with the course header text.
        resultCountText.setText("搜索“" + searchKeyword + "”相关课程共" + resultCurriculumBean.getCount() + "个结果");
        if (pageIndex == 1) {
            if (resultCurriculumBean.getList() != null && resultCurriculumBean.getList().size() > 0) {
                curriculumAdapter.setNewData(resultCurriculumBean.getList());
            } else {
                curriculumAdapter.setNewData(resultCurriculumBean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (resultCurriculumBean.getList() != null && resultCurriculumBean.getList().size() > 0) {
                curriculumAdapter.addData(resultCurriculumBean.getList());
            }
        }
        // With a count of 0 and no rows held, 0 <= 0 also adds the footer and stops paging.
        if (resultCurriculumBean.getCount() <= curriculumAdapter.getData().size()) {
            View view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.fg_nodatas,null);
            curriculumAdapter.setFooterView(view);
            refreshLayout.setEnableLoadMore(false);
        }
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showWorks(ResultWorksBean resultWorksBean) {
        initListeners();
        // Same flow as showArticle, applied to worksAdapter with the homework header text.
        resultCountText.setText("搜索“" + searchKeyword + "”相关作业共" + resultWorksBean.getCount() + "个结果");
        if (pageIndex == 1) {
            if (resultWorksBean.getList() != null && resultWorksBean.getList().size() > 0) {
                worksAdapter.setNewData(resultWorksBean.getList());
            } else {
                worksAdapter.setNewData(resultWorksBean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (resultWorksBean.getList() != null && resultWorksBean.getList().size() > 0) {
                worksAdapter.addData(resultWorksBean.getList());
            }
        }
        // The check runs after the replace or append, so it compares the count against the new
        // total of rows.
        if (resultWorksBean.getCount() <= worksAdapter.getData().size()) {
            View view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.fg_nodatas,null);
            worksAdapter.setFooterView(view);
            refreshLayout.setEnableLoadMore(false);
        }
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }


    /**
     * Throwable errors are dropped here; only showError(String) updates the list and the refresh
     * state.
     */
    @Override
    public void onError(Throwable throwable) {

    }

}
