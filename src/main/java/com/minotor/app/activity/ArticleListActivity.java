/*
 * Shows a horizontal strip of article types above a paged, pull-to-refresh list of the articles in
 * the selected type. When a non-empty type list arrives, the first type is marked selected and
 * page 1 of its articles is requested. Tapping another type, refreshing or loading more all call
 * presenter.loadArticleList with the shared page counter and selectedTypeId. showArticle and
 * showError both settle the refresh layout and stop the two frame animations, and page decides
 * whether the refresh or the load-more side finishes. Tapping an article opens
 * ArticleDetailsActivity with the article's id under "article_id".
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.minotor.app.adapter.ArticleTypeAdapter;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ArticleListHomeBean;
import com.minotor.app.contract.ArticleListContract;
import com.minotor.app.presenter.ArticleListPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

/**
 * 文章 列表
 */
public class ArticleListActivity extends BaseMvpActivity<ArticleListContract.View2, ArticleListPresenter> implements ArticleListContract.View2 {
    RefreshLayout refreshLayout;
    RecyclerView typeRecyclerView;
    RecyclerView contentRecyclerView;
    ImageView refreshImage;
    ImageView loadingImage;

    /**
     * Frame animations over the refresh and loading images; each is started by its own gesture,
     * and both are stopped together when a result or an error arrives.
     */
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;

    /**
     * Set to the first type when the type list loads, and when the user taps a type.
     */
    String selectedTypeId;
    /**
     * 1-based page of the article list for selectedTypeId; reset to 1 on refresh, on a type change
     * and on a new type list, raised before each load-more and lowered again by showError.
     */
    int page = 1;

    /**
     * Both adapters start with no data; showArticleList fills the type adapter and showArticle
     * fills the article adapter.
     */
    ArticleTypeAdapter typeAdapter = new ArticleTypeAdapter(null);
    HomeKnowledgeAdapter articleAdapter = new HomeKnowledgeAdapter(null);



    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so that showArticle and showError see page > 1 and
                // finish the load-more side rather than the refresh side.
                page++;
                ImageUtils.startAnimation(loadingAnimator);
                presenter.loadArticleList(page,selectedTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.startAnimation(refreshAnimator);
                // Load-more is turned on again here because showArticle turns it off once every
                // article has been loaded.
                refreshLayout.setEnableLoadMore(true);
                presenter.loadArticleList(page,selectedTypeId);
            }
        });
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ArticleListHomeBean> data = typeAdapter.getData();
                ArticleListHomeBean bean = data.get(position);
                // Tapping the type that is already selected does nothing. Otherwise selection
                // stays single: every flag is cleared, the tapped one is set, and the list
                // restarts at page 1. For example, moving from type A on page 3 to type B requests
                // B's page 1.
                if (!bean.isSelection()) {
                    for (ArticleListHomeBean itemBean : data) {
                        itemBean.setSelection(false);
                    }
                    bean.setSelection(true);
                    selectedTypeId = bean.getId();
                    typeAdapter.notifyDataSetChanged();
                    page = 1;
                    refreshLayout.setEnableLoadMore(true);
                    presenter.loadArticleList(page,selectedTypeId);
                }
            }
        });

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items in the article adapter are ArticleDataBean, so the cast holds for any row
                // that is tapped.
                ArticleBean.ArticleDataBean articleDataBean = (ArticleBean.ArticleDataBean) articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleDataBean.getId());
                navigateWithBundle(ArticleDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);
        refreshLayout = findViewById(R.id.refreshLayout);
        typeRecyclerView = findViewById(R.id.fragment_course_type);
        contentRecyclerView = findViewById(R.id.course_context_rv);

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeRecyclerView.setAdapter(typeAdapter);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setAdapter(articleAdapter);

        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.createRefreshAnimation(refreshImage);
        loadingAnimator = ImageUtils.createLoadingAnimation(loadingImage);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showError(String error) {
        initListeners();
        // A failed load-more gives its page back. For example, if page 3 fails, page returns to 2,
        // so the next load-more asks for page 3 again.
        if (page > 1) {
            refreshLayout.finishLoadMore();
            page--;
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.stopAnimations(refreshAnimator,loadingAnimator);
        // One exact server message is routed to AppHelper.handleSessionExpired instead of being
        // shown as a toast.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void init(Bundle savedState) {
        // The title depends on MainActivity.currentCollege, which must be non-null here or equals
        // throws.
        if(MainActivity.currentCollege.equals("paintingCollege"))
            setTitleText("文章");
        else
            setTitleText("新闻资讯");
        presenter.refresh();
    }

    @Override
    public void showArticleList(List<ArticleListHomeBean> articleListHomeBeans) {
        page = 1;
        // With an empty type list nothing is selected, selectedTypeId keeps its old value and no
        // article request is made.
        if (articleListHomeBeans.size() > 0) {
            ArticleListHomeBean articleListHomeBean = articleListHomeBeans.get(0);
            articleListHomeBean.setSelection(true);
            selectedTypeId = articleListHomeBean.getId();
            typeAdapter.setNewData(articleListHomeBeans);
            presenter.loadArticleList(page,articleListHomeBean.getId());
        }
    }

    @Override
    public void showArticle(ArticleBean articleBean) {
        initListeners();
        // Page 1 replaces the list. An empty or null result still clears the old rows and turns
        // off load-more.
        if (page == 1) {
            if (articleBean.getList() != null && articleBean.getList().size() > 0) {
                articleAdapter.setNewData(articleBean.getList());
            } else {
                articleAdapter.setNewData(articleBean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Later pages only append, and an empty page leaves the list unchanged.
            if (articleBean.getList() != null && articleBean.getList().size() > 0) {
                articleAdapter.addData(articleBean.getList());
            }
        }
        // Once the server's total fits in what is loaded, the no-more-data footer is shown and
        // load-more stops. For example, with a count of 25 and 20 rows loaded the footer is
        // removed; after a page of 5 more, 25 <= 25 shows it.
        if (articleBean.getCount() <= articleAdapter.getData().size()) {
            articleAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        } else {
            articleAdapter.removeAllFooterView();
        }
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.stopAnimations(refreshAnimator,loadingAnimator);
    }
}
