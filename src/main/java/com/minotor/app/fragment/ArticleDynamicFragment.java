/*
 * Loads one category's articles page by page through loadArticlePage(page, categoryId) and shows
 * them in a vertical list; tapping a row opens ArticleDetailsActivity with that article's id. The
 * page field holds the last requested page. Refresh sets it to 1 and load-more raises it before
 * asking. showArticle and showError read it to choose between replacing and appending, and to
 * decide which gesture to finish.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.ArticleDetailsActivity;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.contract.ArticleContract;
import com.minotor.app.presenter.ArticleDetailPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

/**
 * Paged article list for one category. categoryId is kept in a field and in the arguments
 * bundle.
 */
public class ArticleDynamicFragment extends BaseMvpFragment<ArticleContract.View2, ArticleDetailPresenter> implements ArticleContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    HomeKnowledgeAdapter adapter = new HomeKnowledgeAdapter(null);

    String categoryId;
    int page = 1;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    public static Fragment newInstance(String titles) {
        Bundle bundle = new Bundle();
        // The id goes into the arguments as well as the field because a fragment rebuilt through
        // its no-argument constructor starts with a null field, and initData then reads
        // "category_id" instead.
        bundle.putString("category_id", titles);
        Fragment fragment = new ArticleDynamicFragment();
        fragment.setArguments(bundle);
        ((ArticleDynamicFragment) fragment).setCategoryId(titles);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_article_dynamic;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(Throwable err) {

    }

    @Override
    public void showError(String msg) {
        // Every error shows its message as a toast before the list state is adjusted.
        hideLoading();
        ToastUtils.show(msg);
        if (page == 1) {
            // On a first-page error the adapter's setNewData() receives null.
            adapter.setNewData(null);
            refreshLayout.finishRefresh();//结束刷新
        } else {
            refreshLayout.finishLoadMore();//加载完成
            refreshLayout.setEnableLoadMore(false);
            // Rolling the counter back makes the next load-more ask for the same page again.
            page--;
        }
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
        
    }

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so showArticle sees page > 1 and appends the reply.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadArticlePage(page, categoryId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Reset to 1 so the reply replaces the list.
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadArticlePage(page, categoryId);
                refreshLayout.setEnableLoadMore(false);

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is named explicitly because the callback's own adapter
                // parameter hides it.
                ArticleBean.ArticleDataBean bean = ArticleDynamicFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", bean.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        recyclerView = v.findViewById(R.id.frgament_article_dynamic_rl);
        refreshIcon = v.findViewById(R.id.iv_refresh);
        loadingIcon = v.findViewById(R.id.iv_loading);
        refreshAnim=ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnim=ImageUtils.buildQuickOptionsB(loadingIcon);
        
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The arguments are read only when newInstance did not already set the field.
        if (categoryId == null && getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }
        page = 1;
        // The first request always asks for page 1, matching the reset just above.
        presenter.loadArticlePage(1, categoryId);
    }


    @Override
    public void showArticle(ArticleBean joinBought) {
        hideLoading();
        if (page == 1) {
            // A first page goes to the adapter whether or not it is empty. A null or empty first
            // page also calls setEnableLoadMore(false).
            if (joinBought.getList() != null && joinBought.getList().size() > 0) {
                adapter.setNewData(joinBought.getList());
            } else {
                adapter.setNewData(joinBought.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // On later pages an empty reply adds nothing, shows the bottom-reached toast and calls
            // setEnableLoadMore(false).
            if (joinBought.getList() != null && joinBought.getList().size() > 0) {
                adapter.addData(joinBought.getList());
            } else {
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // Example: count 15, page 1 brings 10 rows, and 15 > 10, so paging continues; page 2 adds
        // 5 rows, 15 ≤ 15, so the footer is added and load-more stops.
        if (joinBought.getCount() <= adapter.getData().size()) {
            int id = R.layout.fg_nodatas;
            adapter.setFooterView(LayoutInflater.from(context).inflate(id, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Ends load-more for pages after the first and the refresh for page 1.
        if (page > 1) {
            refreshLayout.finishLoadMore();//加载完成
        } else {
            refreshLayout.finishRefresh();//刷新成功
        }
        // Both animations are released on every reply, whichever gesture started it.
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
    }
}
