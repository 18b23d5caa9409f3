/*
 * Shows a vertical list of AwaitBean rows that AwaitListPresenter fetches. bindView stores the
 * RecyclerView, and initData then uses it to attach the adapter and empty view before asking the
 * presenter for data, so bindView must run first. The presenter answers through showAwaitList or
 * showError.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.adapter.CurriculumAwaitAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.contract.AwaitContract;
import com.minotor.app.presenter.AwaitListPresenter;
import com.minotor.app.util.AppHelper;

import java.util.List;

public class CurriculumAwaitFragment extends BaseMvpFragment<AwaitContract.View2, AwaitListPresenter> implements AwaitContract.View2 {

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CurriculumAwaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with no data at construction, so it exists before bindView and initData attach it to
     * the list.
     */
    CurriculumAwaitAdapter adapter = new CurriculumAwaitAdapter(null);
    RecyclerView recyclerView;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty-view layout is shown while the adapter holds no rows, which covers the time
        // before the first response.
        adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);

        initView();
        presenter.getData();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void bindView(View v) {
        recyclerView = v.findViewById(R.id.frgament_curriculum_vip_my_rl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    public void showAwaitList(List<AwaitBean> awaitListBeans) {
        hideLoading();
        // Replaces all rows with the new list rather than appending to it.
        adapter.setNewData(awaitListBeans);
        adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // The constant-first equals lets a null msg fall through to the toast without throwing;
        // only this exact text is treated as an expired session.
        if ("token不正确".equals(msg)){
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(msg);
        }
    }
}
