/*
 * Shows the user's awaiting curriculum entries as one list loaded in a single request, with no
 * refresh or paging. initData sets up a vertical list with its own empty layout, then calls
 * presenter.getData. A successful result arrives in showAwaitList, which replaces the rows and
 * adds the end-of-list footer. A failure arrives in showLoadFailed, which either starts
 * session-expired handling or shows the message as a toast.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.adapter.CurriculumAwaitAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.contract.AwaitContract2;
import com.minotor.app.presenter.AwaitPresenter;
import com.minotor.app.util.AppHelper;

import java.util.List;

public class OccupationCurriculumAwaitFragment extends BaseMvpFragment<AwaitContract2.View2, AwaitPresenter> implements AwaitContract2.View2 {
    RecyclerView recyclerView;
    /**
     * Created with no data; rows appear only once showAwaitList supplies them.
     */
    CurriculumAwaitAdapter awaitAdapter = new CurriculumAwaitAdapter(null);

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OccupationCurriculumAwaitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void showLoadFailed(String msg) {
        initListeners();
        // The server's invalid-token message starts session-expired handling instead of showing a
        // toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(awaitAdapter);
        awaitAdapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);

        initView();
        presenter.getData();

    }

    @Override
    public void showAwaitList(List<AwaitBean> list) {
        initListeners();
        awaitAdapter.setNewData(list);
        // The footer is added on each load because the whole list comes in one response, so there
        // is never more to fetch.
        awaitAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
    }

    @Override
    public void bindView(View view) {
        recyclerView = view.findViewById(R.id.frgament_curriculum_vip_my_rl);
    }

}
