/*
 * Shows a list through WorksRelatedAdapter. initData fills it with four LoginBean items whose
 * types alternate 0 and 1, and the presenter supplies no data. Clicks produce only dialogs and
 * toasts: the first row shows the clicked view's id, the delete button opens a confirm dialog
 * whose confirm shows a toast, and the comment area opens a CommentDialog whose submitted text is
 * put into a CommentBean and shown as a toast.
 */
package com.minotor.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minotor.app.R;
import com.minotor.app.adapter.WorksRelatedAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CommentBean;
import com.minotor.app.bean.LoginBean;
import com.minotor.app.contract.ShellContract;
import com.minotor.app.presenter.SimplePresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.CommentDialog;
import com.minotor.app.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class WorksRelatedFragment extends BaseMvpFragment<ShellContract.View2, SimplePresenter>
        implements ShellContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    WorksRelatedAdapter adapter = new WorksRelatedAdapter(null);


    /**
     * The arguments bundle is empty; this fragment reads no parameters.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new WorksRelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only a tap on the first row shows a toast; taps on other rows do nothing.
                if (position == 0)
                    ToastUtils.show("你点我:setOnItemClickListener" + view.getId() + "了");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // The confirm dialog's positive button only shows a toast, and the negative
                    // button does nothing, so no row is removed.
                    case R.id.fragment_works_recommend_shanchu://删除按钮
                        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getActivity());
                        messageDialogBuilder.setTitle("")
                                .setMessage("确定要删除这条动态吗？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setListener(new MessageDialog.OnMessageDialogClickListener() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        ToastUtils.show("哇,真删了");
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                    }
                                })
                                .show();
                        break;
                    case R.id.fragment_works_recommend_pinglun_ll://点击评论框
                        // The cast needs the host context to be a FragmentActivity.
                        CommentDialog.CommentBuilder commentBuilder = new CommentDialog.CommentBuilder((FragmentActivity) context);
                        commentBuilder.setListener(new CommentDialog.OnCommentSubmitListener() {
                            @Override
                            public void onSubmit(String str) {
                                // The bean gets type 0, the stored user name (empty when none is
                                // stored) and the typed text; the text is then shown as a toast.
                                CommentBean bean = new CommentBean();
                                bean.setType(0);
                                bean.setName((String) SpUtils.get("user_name", ""));
                                bean.setMsg(str);
                                ToastUtils.show(str);
                            }
                        }).show();
                        break;
                }
            }
        });
    }

    @Override
    public void bindView(View view) {
        // No listener is set on the refresh layout here.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The no-data layout appears only when the adapter has no rows, which the four items below
        // prevent at start.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        List<LoginBean> list = new ArrayList<>();
        LoginBean test0Bean = new LoginBean();
        LoginBean test1Bean = new LoginBean();
        LoginBean test2Bean = new LoginBean();
        LoginBean test3Bean = new LoginBean();
        // Types alternate 0, 1, 0, 1 across the four items.
        test0Bean.setType(0);
        test1Bean.setType(1);
        test2Bean.setType(0);
        test3Bean.setType(1);
        list.add(test0Bean);
        list.add(test1Bean);
        list.add(test2Bean);
        list.add(test3Bean);
        // setNewData replaces any rows already in the adapter with these four.
        adapter.setNewData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onError(Throwable t) {

    }


}
