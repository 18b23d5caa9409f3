/*
 * Shows the details of one exam before it starts. init reads the exam info passed under "data" and
 * fills the labels: it maps the type and audience codes to text and formats the update time, year,
 * duration, score and question count. The bottom button hands the same exam info to the exam
 * screen under "data" and finishes this screen, so going back from the exam does not return here.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.contract.BlankContractE;
import com.minotor.app.presenter.ProfilePresenter;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

/**
 * 准备考试界面
 */
public class OccupationExaminationDetailsActivity extends BaseMvpActivity<BlankContractE.View2, ProfilePresenter> implements BlankContractE.View2 {
    ImageView backButton;
    ImageView shareButton;
    TextView titleText; /*试卷名称*/
    TextView typeText; /*试题类型*/
    TextView customerText; /*客户类型*/
    TextView updatedDateText; /*更新日期*/
    TextView dateText; /*获取年份*/
    TextView durationText;
    TextView numberText;
    TextView numberSizeText;
    TextView descriptionText;
    TextView bottomButton; /*底部的开始做题button*/
    QuestionsListBean questionsBean;    /* 题目基本信息 */

    @Override
    public void init(Bundle savedInstanceState) {
        QuestionsListBean bean = (QuestionsListBean) getIntent().getSerializableExtra("data");
        // With no exam info every label keeps its layout text, and questionsBean stays null.
        if (bean != null) {
            questionsBean = bean;
            titleText.setText(questionsBean.getName());
            // Type codes 1 to 4 name the kind of paper; any other code leaves the label unchanged.
            switch (questionsBean.getType()) { /*试题类型*/
                case "1":
                    typeText.setText("模拟试题");
                    break;
                case "2":
                    typeText.setText("历年真题");
                    break;
                case "3":
                    typeText.setText("章节练习");
                    break;
                case "4":
                    typeText.setText("每日一练");
                    break;
            }
            // Role codes name who may take the exam: everyone, members or buyers; any other code
            // leaves the label unchanged.
            switch (questionsBean.getRole()) {
                case "1":
                    customerText.setText("所有人");
                    break;
                case "2":
                    customerText.setText("会员");
                    break;
                case "3":
                    customerText.setText("购买用户");
                    break;
            }
            updatedDateText.setText(DateUtils.formatDateTime(questionsBean.getTime()));
            // The year gets a 年 suffix, the duration is shown in minutes and the total is shown in
            // points.
            dateText.setText(questionsBean.getYear() + "年");/*考试的年份*/
            durationText.setText(questionsBean.getOver() + "分钟");
            numberText.setText(questionsBean.getTotal() + "分");
            numberSizeText.setText(StringUtils.formatCount(questionsBean.getCount(), false));
            descriptionText.setText(questionsBean.getIntroduce());
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bundle is created on every click, but only the start button uses it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Using R ids as case labels compiles only where they are constants, as they are in an
            // application module.
            case R.id.activity_open_details_back:
                goBack();
                break;
            case R.id.activity_open_details_share:
                // Share only shows a toast.
                ToastUtils.show("分享");
                break;
            case R.id.ll_bottom:
                bundle.putSerializable("data", questionsBean);
                // The exam screen reads this under "data". Finishing here removes the details
                // screen from the back stack.
                navigateWithBundle(OccupationExaminationActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_occupation_examination_details;
    }

    @Override
    protected void initContentViews() {
        // Translucent status bar in light mode, with the base title bar hidden; the views bound
        // below are used by initListener and init.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleBarVisible(false);
        backButton = (ImageView) findViewById(R.id.activity_open_details_back);
        shareButton = (ImageView) findViewById(R.id.activity_open_details_share);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        typeText = (TextView) findViewById(R.id.examination_type);
        customerText = (TextView) findViewById(R.id.examination_kehu);
        updatedDateText = (TextView) findViewById(R.id.examination_uapted_date);
        dateText = (TextView) findViewById(R.id.examination_date);
        durationText = (TextView) findViewById(R.id.examination_riqi);
        numberText = (TextView) findViewById(R.id.examination_number);
        numberSizeText = (TextView) findViewById(R.id.examination_number_size);
        descriptionText = (TextView) findViewById(R.id.examination_miaoshu);
        bottomButton = (TextView) findViewById(R.id.ll_bottom);
    }
}
