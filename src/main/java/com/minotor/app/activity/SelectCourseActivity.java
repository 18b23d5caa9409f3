/*
 * Second step of the class-then-session choice: loads the sessions for the class id in the
 * "BanjiID" extra through presenter.loadZK and shows them with the same single-selection behaviour
 * as the class list. Either list callback replaces the rows. A tap stores the session id and
 * finishes any open JobPublishActivity. It then opens a new JobPublishActivity carrying both the
 * class id and the session id. A static instance lives from initContentViews until onDestroy.
 */
package com.minotor.app.activity;

import android.content.Intent;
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

public class SelectCourseActivity extends BaseMvpActivity<ZKContract.View2, ZkPresenter> implements ZKContract.View2 {

    RecyclerView recyclerView;
    SelectClassAdapter courseAdapter = new SelectClassAdapter(null);
    /**
     * Index of the marked row, or -1 before the first tap.
     */
    int selectedIndex = -1;
    /**
     * banjiId comes from the intent and is passed on unchanged; jieciId is the id of the most
     * recently tapped row.
     */
    String banjiId, jieciId;
    /**
     * Static handle to the live screen, cleared in onDestroy only while it still points here.
     */
    public static SelectCourseActivity instance;


    @Override
    public void onClick(View v) {

    }


    @Override
    public void showZKList(List<ZKBean> goodsBeans) {
        initListeners();
        courseAdapter.setNewData(goodsBeans);
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);


    }


    @Override
    public void showZKDetails(List<ZKBean> goodsBeans) {
        initListeners();
        courseAdapter.setNewData(goodsBeans);
    }


    @Override
    protected void initListener() {
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZKBean zkBean = courseAdapter.getData().get(position);
                // Clearing the old mark before setting the new one keeps at most one row marked.
                if (selectedIndex != -1) {
                    courseAdapter.getData().get(selectedIndex).setSelect(false);
                    courseAdapter.notifyItemChanged(selectedIndex);
                }
                zkBean.setSelect(true);
                courseAdapter.notifyItemChanged(position);
                selectedIndex = position;
                // The tapped session id is kept in a field and sent to JobPublishActivity together
                // with banjiId.
                jieciId = zkBean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("BanjiID", banjiId);
                bundle.putString("JieciId", jieciId);
                // An already open publish screen is closed first, so only one remains and it is
                // the one opened with the latest pair of ids.
                if (JobPublishActivity.instance != null) {
                    JobPublishActivity.instance.finish();
                }
                navigateWithBundle(JobPublishActivity.class, bundle);
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(SelectCourseActivity.this);
        setStatusBar(R.color.white);
        recyclerView = findViewById(R.id.activity__rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectCourseActivity.this));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        instance = SelectCourseActivity.this;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The class id chosen on the previous screen; it is sent unchanged in loadZK and in the
        // Bundle for JobPublishActivity.
        banjiId = intent.getStringExtra("BanjiID");
        initView();
        setTitleDividerVisible(false);
        setTitleText("选择节次");
        // Sessions load only for this class id; the reply fills courseAdapter through showZKList
        // or showZKDetails.
        presenter.loadZK(banjiId);
    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        // Checking identity keeps a newer SelectCourseActivity's handle from being cleared by an
        // older one.
        if (instance == SelectCourseActivity.this) {
            instance = null;
        }
        super.onDestroy();
    }


}
