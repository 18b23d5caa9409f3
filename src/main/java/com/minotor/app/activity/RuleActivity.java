/*
 * Shows a list of rules that RulePresenter loads into a vertical RecyclerView with dividers and an
 * empty-state layout. init starts the load right after initView. Each callback calls initListeners
 * before either replacing the adapter data or reporting the failure, and an incorrect-token
 * message is treated as an expired session.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.RuleAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.RuleBean;
import com.minotor.app.contract.RuleContract;
import com.minotor.app.presenter.RulePresenter;
import com.minotor.app.util.AppHelper;

import java.util.List;

public class RuleActivity extends BaseMvpActivity<RuleContract.View2, RulePresenter> implements RuleContract.View2 {

    RecyclerView recyclerView;
    RuleAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("优惠规则");
        //显示等待弹框
        initView();

        presenter.loadRules(this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);

        recyclerView = findViewById(R.id.home_gridview_rule);
        // The adapter starts with null data and is filled only by onSuccess.
        adapter = new RuleAdapter(null);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        //设置空布局
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
    }

    @Override
    public void onFailure(String info) {
        initListeners();
        if ("token不正确".equals(info)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(info);
        }
    }

    @Override
    public void onSuccess(List<RuleBean> list) {
        initListeners();
        // replaceData swaps in the whole list, so a repeated load does not append duplicates.
        adapter.replaceData(list);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onError(Throwable e) {
        initListeners();
        // Throwable failures are toasted by their message, unlike onFailure, which checks for the
        // expired-token text first.
        ToastUtils.show(e.getMessage());
    }
}
