/*
 * Paged list of submissions for one task requirement, whose id comes from the
 * "task_requirement_id" intent extra. init() sets up the list and asks SubmissionPresenter for
 * page 1. Pull-to-refresh resets pageNo to 1, and load-more advances it before each
 * loadSubmissions() call. Results come back through onSuccess(), which replaces the list on page 1
 * and appends on later pages, or through showError(), which rolls pageNo back after a failed later
 * page. Tapping a row's image opens its first file in a full-screen viewer.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.OperationRequirementsImagerAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.contract.SubmissionContract;
import com.minotor.app.presenter.SubmissionPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class SubmissionListActivity extends BaseMvpActivity<SubmissionContract.View2, SubmissionPresenter> implements SubmissionContract.View2 {
    private TextView titleText;
    private ImageView backImage;
    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    String requirementId;
    OperationRequirementsImagerAdapter adapter = new OperationRequirementsImagerAdapter(null);
    /**
     * Page most recently requested. Value 1 means replace and anything higher means append, and
     * both callbacks read it to decide which applies.
     */
    int pageNo = 1;

    @Override
    public void showError(String error) {
        initListeners();
        // A failed first page clears the list, so old rows are not left on screen.
        if (pageNo == 1) {
            adapter.setNewData(null);
        }
        if("token不正确".equals(error)){
            AppHelper.handleSessionExpired(this);
        }else{
            ToastUtils.show(error);
        }
        if (pageNo == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // Undoes the increment from onLoadMore(), so the next load-more asks for the same page
            // again. For example, a failure on page 3 leaves pageNo at 2, and the retry requests
            // page 3.
            pageNo--;
        }
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                presenter.loadSubmissions(requirementId, pageNo, SubmissionListActivity.this);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                presenter.loadSubmissions(requirementId, pageNo, SubmissionListActivity.this);
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // position indexes the adapter's current data, which holds SubmissionListDataBean
                // rows.
                SubmissionListDataBean bean = (SubmissionListDataBean) adapter.getData().get(position);
                // Only the image view reacts, and only when the row has at least one file; the
                // first file's URL is the one shown.
                if (view.getId() == R.id.item_myorder_image_radius && null != bean.getFiles() && bean.getFiles().size() > 0) {
                    String url = bean.getFiles().get(0);
                    if (StringUtils.isNotEmpty(url)) {
                        new XPopup.Builder(SubmissionListActivity.this).asImageViewer((ImageView) view, StringUtils.toAbsoluteUrl(url), new GlideImageLoader()).show();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
        }
    }

    @Override
    public void onSuccess(List<SubmissionListDataBean> datas) {
        initListeners();
        // On page 1 the list is replaced with whatever arrived, so an empty result leaves the
        // empty view set up in init().
        if (pageNo == 1) {
            if (null != datas && datas.size() > 0) {
                adapter.replaceData(datas);
            } else {
                adapter.replaceData(datas);
            }
        } else {
            // Later pages append. An empty page means no more data: it shows a toast and leaves
            // pageNo as it is.
            if (datas != null && datas.size() > 0) {
                adapter.addData(datas);
            } else {
                ToastUtils.show("已到底部");
            }
        }
        // Ends the indicator that matches the request: load-more for pages after 1, refresh for
        // page 1.
        if (pageNo > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initContentViews() {
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        backImage = (ImageView) findViewById(R.id.activity_iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_myorder_all);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more starts switched off, so only the refresh path is active from the start.
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("已提交列表");
        requirementId = getIntent().getStringExtra("task_requirement_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // fg_nodata is shown when the adapter has no rows, for example after an empty first page
        // or a failed refresh.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();
        pageNo = 1;
        // The first request asks for page 1 directly, with pageNo reset to match, so the callbacks
        // take the replace path.
        presenter.loadSubmissions(requirementId, 1, this);

    }

    @Override
    public void onError(Throwable t) {

    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_submission_list;
    }
}
