/*
 * Shows the result of one answered exercise. init reads the answer summary and the questions bean
 * from the launching Intent and fills the progress ring, the per-kind counts, the level texts and
 * the course card. showOccupationSubanswer fills the same views again from a summary handed back
 * by the presenter. The questions bean is only kept so that onClick can pass it on, either to open
 * the exercise again or to open the result list. Both navigating buttons finish this screen after
 * starting the next one, so going back from there does not return here.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.contract.OccupationContract2;
import com.minotor.app.presenter.OccupationPresenter2;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.RoundProgressBar;

/**
 * Implements the presenter's view callbacks; onError has an empty body, so only
 * showOccupationError shows a failure to the user.
 */
public class OccupationExaminationReportActivity extends BaseMvpActivity<OccupationContract2.View2, OccupationPresenter2> implements OccupationContract2.View2 {


    TextView scoreText;
    TextView descriptionText;
    RoundProgressBar progressBar;
    QMUIRadiusImageView coverImage;
    TextView titleText;
    TextView numberText;
    TextView studyButton;
    TextView answerSummaryText;
    TextView singleCorrectText;
    TextView singleWrongText;
    TextView singleTotalText;
    TextView doubleCorrectText;
    TextView doubleWrongText;
    TextView doubleTotalText;
    TextView backButton;
    TextView newButton;
    TextView backListButton;
    ImageView backIcon7;

    /**
     * Comes from the "bean" extra and may be null if the Intent lacks it; onClick forwards it
     * unchanged under the "data" key.
     */
    QuestionsListBean questionsBean;
    /**
     * Comes from the "data" extra at start, and is replaced whole whenever showOccupationSubanswer
     * delivers a new summary.
     */
    OccuaptionSubanswerBean answerBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test_report;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);
        scoreText = findViewById(R.id.report_pingfen);
        descriptionText = findViewById(R.id.report_miaoshu);
        progressBar = findViewById(R.id.roundProgress);
        coverImage = findViewById(R.id.repor_iv);
        titleText = findViewById(R.id.repor_title);
        numberText = findViewById(R.id.repor_number);
        studyButton = findViewById(R.id.repor_xuexi);
        answerSummaryText = findViewById(R.id.repor_dacuo);
        singleCorrectText = findViewById(R.id.single_dui);
        singleWrongText = findViewById(R.id.single_cuo);
        singleTotalText = findViewById(R.id.single_number);
        doubleCorrectText = findViewById(R.id.doubles_dui);
        doubleWrongText = findViewById(R.id.doubles_cuo);
        doubleTotalText = findViewById(R.id.doubles_number);
        backButton = findViewById(R.id.text_back);
        newButton = findViewById(R.id.text_new);
        backListButton = findViewById(R.id.text_backlist);
        backIcon7 = findViewById(R.id.activity_iv_back_right);
    }

    @Override
    protected void initListener() {
        studyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        backListButton.setOnClickListener(this);
        backIcon7.setOnClickListener(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Each extra is read by its own key and cast straight to its bean type; a missing extra
        // gives null rather than an exception.
        answerBean = (OccuaptionSubanswerBean) getIntent().getSerializableExtra("data");
        questionsBean = (QuestionsListBean) getIntent().getSerializableExtra("bean");
        // Without a summary no view is touched, so the layout's default texts stay on screen.
        if (answerBean != null){

        progressBar.setProgress(answerBean.getBl());
        // The parenthesised sums are computed before they join the label. For example, with
        // getSingle_dui 3, getSingle_cuo 1, getDoubles_dui 2, getDoubles_cuo 0, getSingle 5 and
        // getDoubles 3, the text ends in "6/8".
        answerSummaryText.setText("本次答题"+(answerBean.getSingle_dui()+answerBean.getSingle_cuo()+answerBean.getDoubles_dui()+answerBean.getDoubles_cuo())+"/"+(answerBean.getSingle()+answerBean.getDoubles()));
        singleCorrectText.setText(String.valueOf(answerBean.getSingle_dui()));
        singleWrongText.setText(String.valueOf(answerBean.getSingle_cuo()));
        // With numeric getters, left-to-right evaluation adds the two counts before the "/" string
        // is joined, so 3 and 1 with getSingle 5 show "4/5".
        singleTotalText.setText(answerBean.getSingle_dui()+answerBean.getSingle_cuo()+"/"+answerBean.getSingle());
        doubleCorrectText.setText(String.valueOf(answerBean.getDoubles_dui()));
        doubleWrongText.setText(String.valueOf(answerBean.getDoubles_cuo()));
        doubleTotalText.setText(answerBean.getDoubles_dui()+answerBean.getDoubles_cuo()+"/"+answerBean.getDoubles());
        // Level and course are separate nested objects with their own null checks, so a summary
        // that lacks one still fills the other.
        if(answerBean.getLevel()!=null){
            scoreText.setText(answerBean.getLevel().getLevel());
            descriptionText.setText(answerBean.getLevel().getMsg());
        }
        if (answerBean.getCoursebase()!=null) {
            // The stored file path is made absolute before it is loaded into the cover view; the
            // count gets a fixed suffix after StringUtils.formatCount has formatted it.
            ImageLoadUtils.loadImage(this, StringUtils.toAbsoluteUrl(answerBean.getCoursebase().getFilepath()), coverImage);
            titleText.setText(answerBean.getCoursebase().getName());
            numberText.setText(StringUtils.formatCount(answerBean.getCoursebase().getCount(),false)+"人报名");
        }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showOccupationSubanswer(OccuaptionSubanswerBean data) {
        // This path has no null check, so data must not be null; the view-filling steps after it
        // are the same as in init.
        hideLoading();
        answerBean = data;
        progressBar.setProgress(answerBean.getBl());
        answerSummaryText.setText("本次答题"+(answerBean.getSingle_dui()+answerBean.getSingle_cuo()+answerBean.getDoubles_dui()+answerBean.getDoubles_cuo())+"/"+(answerBean.getSingle()+answerBean.getDoubles()));
        singleCorrectText.setText(String.valueOf(answerBean.getSingle_dui()));
        singleWrongText.setText(String.valueOf(answerBean.getSingle_cuo()));
        singleTotalText.setText(answerBean.getSingle_dui()+answerBean.getSingle_cuo()+"/"+answerBean.getSingle());
        doubleCorrectText.setText(String.valueOf(answerBean.getDoubles_dui()));
        doubleWrongText.setText(String.valueOf(answerBean.getDoubles_cuo()));
        doubleTotalText.setText(answerBean.getDoubles_dui()+answerBean.getDoubles_cuo()+"/"+answerBean.getDoubles());
        if(answerBean.getLevel()!=null){
            scoreText.setText(answerBean.getLevel().getLevel());
            descriptionText.setText(answerBean.getLevel().getMsg());
        }
        if (answerBean.getCoursebase()!=null) {
            ImageLoadUtils.loadImage(this, StringUtils.toAbsoluteUrl(answerBean.getCoursebase().getFilepath()), coverImage);
            titleText.setText(answerBean.getCoursebase().getName());
            numberText.setText(StringUtils.formatCount(answerBean.getCoursebase().getCount(),false)+"人报名");
        }
    }

    @Override
    public void showOccupationError(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void onClick(View v) {
        // A Bundle is built on every click, but only the two cases that start another screen fill
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.text_new:
                // Opens the exercise screen again with the same questions bean that opened this
                // report.
                bundle.putSerializable("data",questionsBean);
                navigateWithBundle(OccupationExaminationActivity.class,bundle);
                finish();
                break;
            case R.id.text_backlist:
                bundle.putSerializable("data",questionsBean);
                // The list screen sends is=true to the same result screen; this path sends
                // is=false with showAnswer=true and a fixed title.
                bundle.putBoolean("is",false);
                bundle.putBoolean("showAnswer",true);
                bundle.putString("title","本次错题");
                navigateWithBundle(OccupationResultActivity.class,bundle);
                finish();
                break;
            case R.id.activity_iv_back_right:
                // The top-right icon uses the base class's onBackClick rather than calling finish
                // directly.
                onBackClick();
                break;
        }
    }
}
