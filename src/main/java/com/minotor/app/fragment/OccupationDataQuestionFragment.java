/*
 * Shows four question-list pages under an icon tab strip, plus a category dropdown opened from the
 * menu icon. initData builds the pages and the tabs in matching order, then asks the presenter for
 * categories. showCateList puts an entry with id "0" labelled 全部, marked selected, at the front
 * and keeps the result in cateList. Tapping the menu inflates a popup whose list is built from
 * cateList at that moment. Choosing a row moves the selection flag, sets the right-hand title and
 * posts a CodeHolder carrying the chosen category id on the default EventBus.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.adapter.QuestionAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.bean.MainTabBeal;
import com.minotor.app.contract.CategoryContract;
import com.minotor.app.event.CodeHolder;
import com.minotor.app.presenter.CategoryPresenter;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述	   资料习题输出页面
 */

public class OccupationDataQuestionFragment extends BaseMvpFragment<CategoryContract.View2, CategoryPresenter> implements CategoryContract.View2 {

    ImageView ivBack;

    ImageView ivMenu;

    TextView tvTitleRight;

    QMUITabSegment tabSegment;

    private MyViewPager viewPager;


    private String cateId;

    /**
     * Starts empty and is replaced whole by showCateList, so a popup opened before the categories
     * arrive lists no rows.
     */
    List<GetCateBean> cateList = new ArrayList<>();

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new OccupationDataQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    @Override
    public void showCateList(List<GetCateBean> list) {
        initListeners();
        GetCateBean getCateBean = new GetCateBean();
        getCateBean.setId("0");
        getCateBean.setCatename("全部");
        getCateBean.setSelection(true);
        // This changes the list the presenter passed in, so that list must be modifiable. For a
        // response [A, B], cateList becomes [全部 (id "0", selected), A, B], which puts the "all"
        // entry first as the default choice.
        list.add(0, getCateBean);
        cateList = list;
    }

    @Override
    protected void initViews() {
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back_right:
                getActivity().finish();
                break;

            case R.id.fragment_teacher_works_menu:
                View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_cate, null);
                // A new popup is built on every menu tap and dropped down from the menu icon with
                // an x offset of 250 dp, converted to pixels and negated.
                CustomPopupWindow popupWindowView = new CustomPopupWindow.Builder(getActivity())
                        .setView(popupWindow)
                        .setFocusable(true)
                        .enableBackgroundDark(false)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .setBackgroundDarkAlpha(0.8f)
                        .create()
                        .showAsDropDown(ivMenu, -DensityUtils.dp2px(getActivity(), 250), 0);

                // Gets the inflated content view, to find the list inside it, and the popup
                // itself, so that a row tap can dismiss it.
                showCatePopup(popupWindow, popupWindowView);
                break;
        }
    }


    @Override
    public void bindView(View view) {
        ivBack = (ImageView) view.findViewById(R.id.activity_iv_back_right);
        ivMenu = (ImageView) view.findViewById(R.id.fragment_teacher_works_menu);
        tvTitleRight = (TextView) view.findViewById(R.id.activity_tv_cen_title_right);
        tabSegment = (QMUITabSegment) view.findViewById(R.id.activity_main_btabs);
        viewPager = (MyViewPager) view.findViewById(R.id.contentViewPager);

        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_E93F33));
    }

    @Override
    public void initData(Bundle paramBundle) {
        // Page i pairs with tab i below. Type codes "1" to "4" line up with 模拟试题, 历年真题, 章节练习 and
        // 每日一练, and only the third page uses the Lx fragment class.
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(OccupationDataQuestionDataFragment.newInstance(cateId, "1"));
        mFragmentList.add(OccupationDataQuestionDataFragment.newInstance(cateId, "2"));
        mFragmentList.add(OccupationDataQuestionDataLxFragment.newInstance(cateId, "3"));
        mFragmentList.add(OccupationDataQuestionDataFragment.newInstance(cateId, "4"));

        ArrayList<MainTabBeal> mTabList = new ArrayList<>();
        mTabList.add(new MainTabBeal("模拟试题", R.mipmap.no_moni, R.mipmap.moni));
        mTabList.add(new MainTabBeal("历年真题", R.mipmap.no_keben, R.mipmap.keben));
        mTabList.add(new MainTabBeal("章节练习", R.mipmap.no_zuoye, R.mipmap.selectzuoye));
        mTabList.add(new MainTabBeal("每日一练", R.mipmap.no_wenzhang, R.mipmap.wenzhang));

        // The child fragment manager is used because these pages are nested inside this fragment.
        MainPageAdapter myFragmentPageAdapter = new MainPageAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(myFragmentPageAdapter);

        for (MainTabBeal mTabBean : mTabList) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(ContextCompat.getDrawable(context, mTabBean.getNormalIcon()),
                    ContextCompat.getDrawable(context, mTabBean.getSelectedIcon()), mTabBean.getName(), false);
            tabSegment.addTab(tab);
        }
        // Passing false keeps the icon tabs added above rather than taking titles from the pager
        // adapter; notifyDataChanged then redraws the strip.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.notifyDataChanged();
        initView();
        // Categories are requested only after the pager and tabs exist, so showCateList and
        // showError always reach a built screen.
        presenter.loadCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_occupation_data_question;
    }


    private void showCatePopup(View contentView, CustomPopupWindow customPopupWindow) {
        // The list is looked up inside the inflated popup layout, not in the fragment's own view.
        RecyclerView activityRl = contentView.findViewById(R.id.activity_course_rl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        activityRl.setLayoutManager(linearLayoutManager);

        // A new adapter over cateList is made each time the popup opens, so its rows carry the
        // selection flags left by the previous choice.
        QuestionAdapter questionAdapter = new QuestionAdapter(cateList);
        activityRl.setAdapter(questionAdapter);
        questionAdapter.notifyDataSetChanged();

        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (customPopupWindow != null) {
                    customPopupWindow.dismiss();
                }


                // Position i is used directly as an index into cateList, so the rows must follow
                // cateList order with no header rows before them.
                GetCateBean getCateBean = cateList.get(i);
                // Choosing the row that is already selected skips the flag reset and the title
                // change, but the event below is still posted.
                if (!getCateBean.isSelection()) {
                    for (GetCateBean getCateBean1 : cateList) {
                        getCateBean1.setSelection(false);
                    }
                    tvTitleRight.setText(getCateBean.getCatename());
                    getCateBean.setSelection(true);
                }
                // Posted on every tap, including for 全部 with id "0".
                EventBus.getDefault().post(new CodeHolder(getCateBean.getId()));
            }
        });
    }
}
