/*
 * Displays a test report: the overall ratio, answered and total counts for single- and
 * multi-choice questions, a level text and a linked course. The report either arrives ready-made
 * in the "data" extra or, if absent, is fetched through the presenter by the "bankid" extra. The
 * fetch then ends in showOccupationSubanswer or showOccupationError. The same fill-in logic
 * appears in both init and showOccupationSubanswer. The wrong-answers and retest buttons both open
 * OccupationResultActivity with the question list from the "mdata" extra, differing only in their
 * flags, and then close this screen.
 */
package com.minotor.app.activity;

import android.app.Dialog;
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
import com.minotor.app.widget.PapersMessageDialog;
import com.minotor.app.widget.RoundProgressBar;

/**
 * 描述	      测评报告详情
 */

public class OccupationTestReportActivity extends BaseMvpActivity<OccupationContract2.View2, OccupationPresenter2>
 implements OccupationContract2.View2 {


    TextView scoreText;
    TextView descriptionText;
    RoundProgressBar progressBar;
    QMUIRadiusImageView courseImage;
    TextView titleText;
    TextView signupCountText;
    TextView studyButton;
    TextView totalAnswerText;
    TextView singleCorrectText;
    TextView singleWrongText;
    TextView singleCountText;
    TextView multiCorrectText;
    TextView multiWrongText;
    TextView doublesNumberText;
    TextView backButton;
    TextView retestButton;
    TextView wrongListButton;
    ImageView backIcon10;
    /**
     * Holds the report being shown. It is set from the Intent in init and replaced by the
     * presenter's result when one is fetched.
     */
    OccuaptionSubanswerBean reportBean;
    /**
     * Question list passed on unchanged to OccupationResultActivity by both the wrong-answers and
     * retest actions.
     */
    QuestionsListBean questionList;
    /**
     * Question bank id used only when no report was passed in.
     */
    String bankId;

    @Override
    protected void initListener() {
        studyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        retestButton.setOnClickListener(this);
        wrongListButton.setOnClickListener(this);
        backIcon10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on every click. The retest dialog's listener captures it and
        // fills it only when the user confirms.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.text_back://返回
                onBackClick();
                break;
            case R.id.activity_iv_back_right://回退
                onBackClick();
                break;
            case R.id.text_backlist://查看错题 阅卷模式
                // Review mode: "is" false with "showAnswer" true and a fixed title, as opposed to
                // the retest flags below.
                bundle.putSerializable("data",questionList);
                bundle.putBoolean("is",false);
                bundle.putBoolean("showAnswer",true);
                bundle.putString("title","本次错题");
                navigateWithBundle(OccupationResultActivity.class,bundle);
                // The report closes after navigating, so going back from the result screen does
                // not return here.
                finish();
                break;
            case R.id.text_new://重新做题
                // Retesting asks for confirmation first. Cancelling does nothing and keeps the
                // report open.
                new PapersMessageDialog.PapersMessageDialogBuilder(this)
                        .setMessage("是否要重新做题")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                bundle.putSerializable("data",questionList);
                                // Retest mode flips both flags relative to review mode and sends
                                // no title.
                                bundle.putBoolean("is",true);
                                bundle.putBoolean("showAnswer",false);
                                navigateWithBundle(OccupationResultActivity.class,bundle);
                                finish();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void showOccupationError(String msg) {
        // Both presenter callbacks call initListeners before handling the outcome, so the error
        // path runs it too.
        initListeners();
        ToastUtils.show(msg);
    }

    @Override
    public void showOccupationSubanswer(OccuaptionSubanswerBean bean) {
        initListeners();
        // The fetched report replaces any earlier one before the views are filled from it.
        reportBean = bean;
        progressBar.setProgress(bean.getBl());
        // Answered is the four right and wrong counts added together, over the single-plus-multi
        // total. For example, single 8 right and 2 wrong of 10, plus multi 3 right and 1 wrong of
        // 5, gives "本次答题14/15".
        totalAnswerText.setText("本次答题"+(reportBean.getSingle_dui()+reportBean.getSingle_cuo()+reportBean.getDoubles_dui()+reportBean.getDoubles_cuo())+"/"+(reportBean.getSingle()+reportBean.getDoubles()));

        singleCorrectText.setText(String.valueOf(reportBean.getSingle_dui()));
        singleWrongText.setText(String.valueOf(reportBean.getSingle_cuo()));
        // The right and wrong counts are added before the "/" text is reached, so 8 right and 2
        // wrong of 10 shows as "10/10".
        singleCountText.setText(reportBean.getSingle_dui()+reportBean.getSingle_cuo()+"/"+reportBean.getSingle());

        multiCorrectText.setText(String.valueOf(reportBean.getDoubles_dui()));
        multiWrongText.setText(String.valueOf(reportBean.getDoubles_cuo()));
        doublesNumberText.setText(reportBean.getDoubles_dui()+reportBean.getDoubles_cuo()+"/"+reportBean.getDoubles());

        // The level and its message are optional; without them, the score and description keep
        // their layout defaults.
        if (reportBean.getLevel()!=null){
            scoreText.setText(reportBean.getLevel().getLevel());
            descriptionText.setText(reportBean.getLevel().getMsg());
        }

        if (reportBean.getCoursebase()!=null){
            // The course image path is turned into an absolute URL before loading. The name and a
            // formatted sign-up count with "人报名" fill the rest of the course card.
            ImageLoadUtils.loadImage(this,StringUtils.toAbsoluteUrl(reportBean.getCoursebase().getFilepath()),courseImage);
            titleText.setText(reportBean.getCoursebase().getName());
            signupCountText.setText(StringUtils.formatCount(reportBean.getCoursebase().getCount(),false)+"人报名");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test_report;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);

        scoreText = (TextView) findViewById(R.id.report_pingfen);
        descriptionText = (TextView) findViewById(R.id.report_miaoshu);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgress);
        courseImage = (QMUIRadiusImageView) findViewById(R.id.repor_iv);
        titleText = (TextView) findViewById(R.id.repor_title);
        signupCountText = (TextView) findViewById(R.id.repor_number);
        studyButton = (TextView) findViewById(R.id.repor_xuexi);
        totalAnswerText = (TextView) findViewById(R.id.repor_dacuo);
        singleCorrectText = (TextView) findViewById(R.id.single_dui);
        singleWrongText = (TextView) findViewById(R.id.single_cuo);
        singleCountText = (TextView) findViewById(R.id.single_number);
        multiCorrectText = (TextView) findViewById(R.id.doubles_dui);
        multiWrongText = (TextView) findViewById(R.id.doubles_cuo);
        doublesNumberText = (TextView) findViewById(R.id.doubles_number);
        backButton = (TextView) findViewById(R.id.text_back);
        retestButton = (TextView) findViewById(R.id.text_new);
        wrongListButton = (TextView) findViewById(R.id.text_backlist);
        backIcon10 = (ImageView) findViewById(R.id.activity_iv_back_right);


        retestButton.setText("重新测试");
        wrongListButton.setText("查看本次错题");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // All three extras are read first, and reportBean decides the branch. A passed-in report
        // is shown at once and bankId is ignored.
        reportBean = (OccuaptionSubanswerBean) getIntent().getSerializableExtra("data");
        questionList = (QuestionsListBean) getIntent().getSerializableExtra("mdata");
        bankId = getIntent().getStringExtra("bankid");
        if (reportBean!=null){
            if (reportBean!=null){
                progressBar.setProgress(reportBean.getBl());
                totalAnswerText.setText("本次答题"+(reportBean.getSingle_dui()+reportBean.getSingle_cuo()+reportBean.getDoubles_dui()+reportBean.getDoubles_cuo())+"/"+(reportBean.getSingle()+reportBean.getDoubles()));

                singleCorrectText.setText(String.valueOf(reportBean.getSingle_dui()));
                singleWrongText.setText(String.valueOf(reportBean.getSingle_cuo()));
                singleCountText.setText(reportBean.getSingle_dui()+reportBean.getSingle_cuo()+"/"+reportBean.getSingle());

                multiCorrectText.setText(String.valueOf(reportBean.getDoubles_dui()));
                multiWrongText.setText(String.valueOf(reportBean.getDoubles_cuo()));
                doublesNumberText.setText(reportBean.getDoubles_dui()+reportBean.getDoubles_cuo()+"/"+reportBean.getDoubles());

                if (reportBean.getLevel()!=null){
                    scoreText.setText(reportBean.getLevel().getLevel());
                    descriptionText.setText(reportBean.getLevel().getMsg());
                }

                if (reportBean.getCoursebase()!=null){
                    ImageLoadUtils.loadImage(this,StringUtils.toAbsoluteUrl(reportBean.getCoursebase().getFilepath()),courseImage);
                    titleText.setText(reportBean.getCoursebase().getName());
                    signupCountText.setText(StringUtils.formatCount(reportBean.getCoursebase().getCount(),false)+"人报名");
                }
            }
        }else {
            //没有传入报告时按题库ID请求
            if (StringUtils.isNotEmpty(bankId)){
                // With no report and a non-empty bank id, initView runs before the request is
                // sent. With neither, the screen stays unfilled and no request is made.
                initView();
                // The result arrives later through showOccupationSubanswer or showOccupationError.
                presenter.requestOccupationWrite(bankId);
            }
        }
    }
}
