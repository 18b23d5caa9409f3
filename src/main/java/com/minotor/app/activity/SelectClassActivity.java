/*
 * Lists classes loaded by presenter.refresh() and lets the user pick one. Whichever of showZKList
 * and showZKDetails receives the reply, it replaces the whole list. A tap marks that row as
 * selected, clears the mark on the previous row, and opens SelectCourseActivity with the class id
 * as "BanjiID". A static instance field points at the live screen from initContentViews until
 * onDestroy.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.SelectClassAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.ZKContract;
import com.minotor.app.presenter.ZkPresenter;

import java.util.List;

public class SelectClassActivity extends BaseMvpActivity<ZKContract.View2, ZkPresenter> implements ZKContract.View2 {

    RecyclerView recyclerView;
    SelectClassAdapter classAdapter = new SelectClassAdapter(null);
    /**
     * Index of the currently marked row in the adapter data; -1 means no row is marked yet.
     */
    int selectedIndex = -1;
    String banjiId;
    /**
     * Static handle to the live screen so other code can reach it; onDestroy clears it only when
     * it still points here.
     */
    public static SelectClassActivity instance;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showZKList(List<ZKBean> goodsBeans) {
        initListeners();
        classAdapter.setNewData(goodsBeans);
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);


    }


    @Override
    public void showZKDetails(List<ZKBean> goodsBeans) {
        initListeners();
        classAdapter.setNewData(goodsBeans);
    }


    @Override
    protected void initListener() {
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZKBean zkBean = classAdapter.getData().get(position);
                // Unmarking the previous row and refreshing only that row keeps exactly one row
                // marked; a tap on the same row unmarks and then marks it again.
                if (selectedIndex != -1) {
                    classAdapter.getData().get(selectedIndex).setSelect(false);
                    classAdapter.notifyItemChanged(selectedIndex);
                }
                zkBean.setSelect(true);
                classAdapter.notifyItemChanged(position);
                // The selection is stored before navigating, so coming back to this screen still
                // shows the tapped row as marked.
                selectedIndex = position;
                Bundle bundle = new Bundle();
                bundle.putString("BanjiID", zkBean.getId());
                navigateWithBundle(SelectCourseActivity.class, bundle);
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(SelectClassActivity.this);
        setStatusBar(R.color.white);
        recyclerView = findViewById(R.id.activity__rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectClassActivity.this));
        recyclerView.setAdapter(classAdapter);
        classAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        // Set after the adapter is attached, so the static handle never points at a screen without
        // its list.
        instance = SelectClassActivity.this;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        setTitleDividerVisible(false);
        setTitleText("选择班级");
        // The class list reply arrives in showZKList or showZKDetails, and initListeners() runs
        // first in each.
        presenter.refresh();
    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        // A newer SelectClassActivity may already have replaced the handle, so it is cleared only
        // when it is still this screen.
        if (instance == SelectClassActivity.this) {
            instance = null;
        }
        super.onDestroy();
    }


}
