/*
 * Lists the exercises the user has answered, in pages, inside a pull-to-refresh layout, and
 * filters them by status and by category through two drop-down popups. pageIndex, statusId and
 * cateId are shared by the refresh listeners, the popups and the presenter callbacks. Any filter
 * change resets pageIndex to 1 and calls autoRefresh, whose onRefresh callback reloads the first
 * page with the new ids. In showMyAnswers and showError, pageIndex equal to 1 marks a refresh, and
 * any higher value marks a load-more. Tapping a list item turns its row into a QuestionsListBean
 * and opens the exercise, result or report screen.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.IDNameAdapter;
import com.minotor.app.adapter.OccupationMyQuestionAdapter;
import com.minotor.app.adapter.OccupationTypeAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.bean.IDNameBean;
import com.minotor.app.bean.MyAnswerBean;
import com.minotor.app.bean.MyAnswerPageBean;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.contract.AnswerContract;
import com.minotor.app.presenter.AnswerPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.PapersMessageDialog;

import java.util.ArrayList;
import java.util.List;

public class OccupationMyQuestionActivity extends BaseMvpActivity<AnswerContract.View2, AnswerPresenter> implements AnswerContract.View2 {

    ImageView backIcon8;
    ImageView deleteIcon;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshIcon;
    ImageView loadingIcon;
    LinearLayout cidLayout;
    TextView cidText;
    LinearLayout typeLayout;
    TextView typeText;
    LinearLayout filterLayout;
    View backMask;
    /**
     * Filter ids sent with every loadAnswers call; "0" matches the first entry in each filter
     * list, which is where both lists start.
     */
    private String statusId ="0";
    private String cateId ="0";

    /**
     * Frame animations started by onRefresh and onLoadMore; every presenter reply stops both, so
     * neither keeps running after a response.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;



    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * Created with no data; the empty view attached in initContentViews shows until a page
     * arrives.
     */
    OccupationMyQuestionAdapter questionAdapter  = new OccupationMyQuestionAdapter(null);
    /**
     * 1-based page number; onLoadMore raises it before requesting, and every filter change or
     * refresh sets it back to 1.
     */
    int pageIndex = 1;

    /**
     * Holds nothing until showCategories supplies the list, so a category popup opened earlier
     * shows no rows.
     */
    List<GetCateBean> cateList = new ArrayList<>();
    List<IDNameBean> statusList = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_occupation_tiku;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);
        backIcon8 = findViewById(R.id.activity_iv_back_right);
        deleteIcon = findViewById(R.id.fragment_detele);
        refreshLayout  = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.fragment_myorder_all);
        refreshIcon = findViewById(R.id.iv_refresh);
        loadingIcon = findViewById(R.id.iv_loading);
        cidLayout = findViewById(R.id.occupation_cid);
        typeLayout = findViewById(R.id.occupation_type);
        cidText = findViewById(R.id.occupation_cid_tv);
        typeText = findViewById(R.id.occupation_type_tv);
        filterLayout = findViewById(R.id.occupation_ll);
        backMask = findViewById(R.id.back_black);


        refreshAnim = ImageUtils.createRefreshAnimation(refreshIcon);
        loadingAnim = ImageUtils.createLoadingAnimation(loadingIcon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(questionAdapter);
        // The empty view needs the adapter already attached to recyclerView, which is why it comes
        // after setAdapter.
        questionAdapter.setEmptyView(R.layout.fg_nodata,recyclerView);
    }

    @Override
    protected void initListener() {
        backIcon8.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        cidLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the presenter is asked for the next
                // page; showMyAnswers later uses the raised value to append.
                pageIndex = pageIndex +1;
                ImageUtils.startAnimation(loadingAnim);
                presenter.loadAnswers(statusId,cateId,pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.startAnimation(refreshAnim);
                presenter.loadAnswers(statusId,cateId,pageIndex);
                // Load-more is switched back on here because the end of the data or a failure
                // switches it off.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        questionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tapped row is copied into a fresh QuestionsListBean (id, type, over, name),
                // because the target screens read that bean type.
                MyAnswerBean bean = questionAdapter.getData().get(position);
                Bundle  bundle = new Bundle();
                QuestionsListBean questions = new QuestionsListBean();
                questions.setId(bean.getId());
                questions.setType(bean.getType());
                questions.setOver(bean.getOver());
                questions.setName(bean.getName());
                switch (view.getId()) {
                    case R.id.start_report:
                        int state = -1;
                        // Types "1" and "2" go to the exercise screen and types "3" and "4" to the
                        // result screen. Any other type keeps state at -1, and no screen opens.
                        switch (bean.getType()){
                            case "1":
                            case "2":
                                state = 0;
                                break;
                            case "3":
                            case "4":
                                state = 1;
                                break;
                        }
                        switch (state) {
                            case 0:
                                questions.setOver(bean.getOver());
                                bundle.putSerializable("data",questions);
                                navigateWithBundle(OccupationExaminationActivity.class,bundle);
                                break;
                            case 1:
                                // Status "2" shows answers and statuses "0" and "1" do not. For
                                // example, type "3" with status "2" opens the result screen with
                                // is=true and showAnswer=true. Any other status leaves "data" and
                                // both flags out, and the result screen still opens with only the
                                // title.
                                switch (bean.getStatus()){
                                    case "0":
                                    case "1":
                                        bundle.putSerializable("data",questions);
                                        bundle.putBoolean("is",true);
                                        bundle.putBoolean("showAnswer",false);
                                        break;
                                    case "2":
                                        bundle.putSerializable("data",questions);
                                        bundle.putBoolean("is",true);
                                        bundle.putBoolean("showAnswer",true);
                                        break;
                                }
                                bundle.putString("title",questions.getName());
                                navigateWithBundle(OccupationResultActivity.class,bundle);
                                break;
                        }
                        break;
                    case R.id.my_report:
                        // The report screen gets the bank id as a plain string and the built bean
                        // under "mdata", not under "data".
                        bundle.putString("bankid",bean.getId());
                        bundle.putSerializable("mdata",questions);
                        navigateWithBundle(OccupationTestReportActivity.class,bundle);
                        break;
                }


            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The status entries are fixed locally, and their ids "0" to "4" are sent as statusId.
        // Categories come from the presenter.
        showLoading();
        statusList.add(new IDNameBean().setId("0").setName("全部"));
        statusList.add(new IDNameBean().setId("1").setName("模拟试题"));
        statusList.add(new IDNameBean().setId("2").setName("历年真题"));
        statusList.add(new IDNameBean().setId("3").setName("章节练习"));
        statusList.add(new IDNameBean().setId("4").setName("每日一练"));
        presenter.refresh();
        presenter.loadAnswers(statusId,cateId,pageIndex);
    }

    @Override
    public void onSuccess(String message) {
        // After a successful action the list is reloaded through autoRefresh, which runs onRefresh
        // and so resets to page 1.
        hideLoading();
        ToastUtils.show(message);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String message) {
        hideLoading();
        // This exact server message goes to the session-expired handler instead of being shown as
        // a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
        // The refresh or load-more that is pending is closed here. After a failed load-more,
        // loading more stays off until the next refresh, and pageIndex keeps the failed page
        // number until then.
        if (pageIndex == 1){

        refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.stopAnimations(refreshAnim, loadingAnim);
    }

    @Override
    public void showCategories(List<GetCateBean> categories) {
        // An id "0" entry, marked selected, is put at the front of the list the presenter gives;
        // that list is changed in place and then becomes cateList.
        GetCateBean bean = new GetCateBean();
        bean.setId("0");
        bean.setCatename("全部");
        bean.setSelection(true);
        categories.add(0,bean);
        cateList = categories;

    }

    @Override
    public void showMyAnswers(MyAnswerPageBean data) {
        hideLoading();
        List<MyAnswerBean> tempSEOModels = data.getData();
        // Page 1 replaces the list and later pages append to it. A null page is skipped, so a
        // refresh that returns null keeps the old rows.
        if (pageIndex == 1){
            if (tempSEOModels !=null){
                questionAdapter.replaceData(tempSEOModels);
            }
        }else {
            if (tempSEOModels!=null){
                questionAdapter.addData(tempSEOModels);
            }
        }
        // Paging ends when the loaded rows reach the server total. For example, with total 12 and
        // 12 rows loaded, 12 <= 12, so the end footer is shown and load-more is switched off.
        if (data.getTotal()<=questionAdapter.getData().size()){
            questionAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas,null));
            refreshLayout.setEnableLoadMore(false);
        }
        if (pageIndex >1){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.stopAnimations(refreshAnim, loadingAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.fragment_detele:
                new PapersMessageDialog.PapersMessageDialogBuilder(this)
                        .setMessage("是否确定清除做题记录？")
                        .setConfirmText("确定").setCancelText("取消")
                        .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                showLoading();
                                presenter.loadCategories();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        }).show();
                break;
            case R.id.occupation_cid:
                final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_mtypes,null);
                //利用layoutInflater获得View

                final CustomPopupWindow   popup = new CustomPopupWindow.Builder(this)
                        .setView(view)
                        .setPassTouchOutside(true)
                        .setFocusable(false)
                        .setDismissOnTouchOutside(true)
                        .create()
                        .showAsDropDown(filterLayout);
                // The mask is shown when a popup opens and is hidden by the dismiss listener that
                // showCateDialog or showStatusDialog installs.
                backMask.setVisibility(View.VISIBLE);
                showCateDialog(view, popup);
                break;
            case R.id.occupation_type:
                final View view2 = LayoutInflater.from(this).inflate(R.layout.popupwindow_mtypes,null);
                //利用layoutInflater获得View

                final CustomPopupWindow   popup1 = new CustomPopupWindow.Builder(this)
                        .setView(view2)
                        .setPassTouchOutside(true)
                        .setFocusable(false)
                        .setDismissOnTouchOutside(true)
                        .create()
                        .showAsDropDown(filterLayout);
                backMask.setVisibility(View.VISIBLE);
                showStatusDialog(view2, popup1);
                break;
        }

    }

    /**
     * A new adapter is built over the shared statusList each time the popup opens, and the current
     * statusId is passed to setSelectedId for it.
     */
    private void showStatusDialog(View view, CustomPopupWindow popup) {
        RecyclerView rcy = view.findViewById(R.id.activity_course_rl);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //设置layoutManager 为LinearLayout
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy.setLayoutManager(mLinearLayoutManager);
        IDNameAdapter adapter = new IDNameAdapter(statusList);
        rcy.setAdapter(adapter);
        adapter.setSelectedId(statusId);
        adapter.notifyDataSetChanged();
        popup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backMask.setVisibility(View.GONE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed first, which also hides the mask through the dismiss
                // listener.
                if (popup != null) popup.dismiss();
                IDNameBean bean = statusList.get(position);
                // Tapping the entry that is already selected only closes the popup. Any other
                // entry clears every selection flag, marks itself, stores its id and reloads from
                // page 1 through autoRefresh.
                if (!bean.isSelection()){
                    for (IDNameBean tempBean:statusList) {
                        tempBean.setSelection(false);
                    }
                    typeText.setText(bean.getName());
                    statusId = bean.getId();
                    bean.setSelection(true);
                    pageIndex =1;
                    refreshLayout.autoRefresh();
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Works like showStatusDialog but over cateList and cateId, and it updates the category label
     * instead of the status label.
     */
    private void showCateDialog(View view, CustomPopupWindow popup) {
        RecyclerView rcy = view.findViewById(R.id.activity_course_rl);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //设置layoutManager 为LinearLayout
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy.setLayoutManager(mLinearLayoutManager);
        OccupationTypeAdapter adapter = new OccupationTypeAdapter(cateList);
        rcy.setAdapter(adapter);
        adapter.setSelectedId(cateId);
        adapter.notifyDataSetChanged();
        popup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backMask.setVisibility(View.GONE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (popup != null) popup.dismiss();
                GetCateBean bean = cateList.get(position);
                // Only a change of category reloads the list; the id "0" entry added in
                // showCategories starts out selected, so tapping it first does nothing but close
                // the popup.
                if (!bean.isSelection()){
                    for (GetCateBean tempBean:cateList) {
                        tempBean.setSelection(false);
                    }
                cidText.setText(bean.getCatename());
                    cateId = bean.getId();
                    bean.setSelection(true);
                    pageIndex =1;
                    refreshLayout.autoRefresh();
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }


}
