/*
 * Runs a question set for one paper, either in answering mode or in read-only review mode, with
 * both modes chosen from Intent extras. The presenter loads the subjects, and showSubjects builds
 * one ViewFlipper page per subject in list order, so a flipper child index equals a subjects
 * index. Each answer the user commits goes into the answers map and updates the progress views.
 * Every exit, whether back, the end button or moving past the last page, asks for confirmation and
 * then submits answers through the presenter. showReport then opens the report screen and finishes
 * this one.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.OccupationOptionsResultAdapter;
import com.minotor.app.adapter.OccupationOptionsShowResultAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.bean.OccupationSubjectListBean;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.contract.OccupationContract;
import com.minotor.app.presenter.OccupationPresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.PapersMessageDialog;
import com.minotor.app.widget.StopContinueDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试答题及结果
 */
public class OccupationResultActivity extends BaseMvpActivity<OccupationContract.View2, OccupationPresenter> implements OccupationContract.View2, GestureDetector.OnGestureListener {

    TextView examinationDateSecond;
    QuestionsListBean questionBean;
    LinearLayout examinationDatika;
    LinearLayout examinationJiaojuan;
    LinearLayout level;
    float x1;
    float x2;
    float y1;
    float y2;
    ViewFlipper fragmentTeacherWorksMultiplayerListview;
    GestureDetector detector;
    ImageView activityIvBackRight;
    LinearLayout activityOccupationStop;
    ProgressBar propressbar;
    LinearLayout llShangyiti;
    LinearLayout llXiayiti;
    TextView proMax;
    TextView progressNumber;
    ImageView fragmentTeacherWorksMenu;
    TextView fragmentStopTv;
    TextView preserveProgress;

    /**
     * Four slide animations. Indices 0 and 1 are the in and out animations for moving forward, and
     * indices 2 and 3 are for moving back.
     */
    Animation[] animations = new Animation[4];

    final int maxCount = 50;
    /**
     * 当前科目的所有题目
     */
    List<OccupationSubjectBean> subjects = new ArrayList<>();

    //考试剩余时间（秒）
    long timeLimitSeconds = 2 * 60L;

    /**
     * Written by showPauseState (true) and showResumeState (false). It mirrors which look the stop
     * button currently has.
     */
    private boolean paused = true;
    /**
     * 用户的答案信息（key 是题目id，value 是所选选项id的列表）
     */
    Map<String, List<String>> answers = new HashMap<>();
    /**
     * Read from the "is" extra, with a default of true. It decides the adapter type, the exit
     * prompts and which answer sheet opens.
     */
    private boolean canAnswer = true;//是否可以作答
    /**
     * Read from the "showAnswer" extra, with a default of true. It is passed to the presenter when
     * subjects are loaded.
     */
    private boolean showAnswer = true;//是否显答案

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_occupation_result;
    }

    @Override
    protected void initContentViews() {
        // Makes the status bar translucent with dark icons, and hides the base toolbar, because
        // this layout supplies its own header.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);
        fragmentTeacherWorksMultiplayerListview = (ViewFlipper) findViewById(R.id.viewFlipper);
        activityIvBackRight = (ImageView) findViewById(R.id.activity_iv_back_right);
        activityOccupationStop = (LinearLayout) findViewById(R.id.activity_occupation_stop);
        propressbar = (ProgressBar) findViewById(R.id.propressbar);
        llShangyiti = (LinearLayout) findViewById(R.id.ll_shangyiti);
        examinationJiaojuan = (LinearLayout) findViewById(R.id.examination_jiaojuan);
        llXiayiti = (LinearLayout) findViewById(R.id.ll_xiayiti);
        proMax = (TextView) findViewById(R.id.pro_max);
        progressNumber = (TextView) findViewById(R.id.progress_number);
        level = (LinearLayout) findViewById(R.id.propressbar_ll);
        examinationDateSecond = (TextView) findViewById(R.id.examination_date_second);
        fragmentTeacherWorksMenu = (ImageView) findViewById(R.id.fragment_teacher_works_menu);
        fragmentStopTv = (TextView) findViewById(R.id.fragment_stop_tv);
        examinationDatika = (LinearLayout) findViewById(R.id.examination_datika);
        preserveProgress = (TextView) findViewById(R.id.preserve_progress);
        detector = new GestureDetector(this, this);
        // The submit-paper button stays hidden. Submission happens only through the confirmation
        // dialogs.
        examinationJiaojuan.setVisibility(View.GONE);//隐藏交卷键

        // Loaded once here and reused on every page change, instead of being loaded per swipe.
        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The loading indicator shown here is cleared by hideLoading in showSubjects or showError.
        // The "data" extra must hold a QuestionsListBean, because its id is read right away.
        showLoading();
        questionBean = (QuestionsListBean) getIntent().getSerializableExtra("data");
        canAnswer = getIntent().getBooleanExtra("is", true);//是否可以作答
        showAnswer = getIntent().getBooleanExtra("showAnswer", true);//是否显答案
        String title = getIntent().getStringExtra("title");
        examinationDateSecond.setText(title);
        // Both branches make the same load call. They differ only in whether the progress row and
        // the end button are shown.
        if (canAnswer == true) {// 可以作答
            //查询当前题目
            presenter.loadOccupationSubjects(questionBean.getId(), showAnswer);
            level.setVisibility(View.VISIBLE);
            preserveProgress.setVisibility(View.VISIBLE);
        } else {//不能被作答
            //查询当前题目
            presenter.loadOccupationSubjects(questionBean.getId(), showAnswer);
            level.setVisibility(View.GONE);
            preserveProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        activityIvBackRight.setOnClickListener(this);//返回
        activityOccupationStop.setOnClickListener(this);//暂停
        llShangyiti.setOnClickListener(this);//上一题
        llXiayiti.setOnClickListener(this);//下一题
        examinationDatika.setOnClickListener(this);//答题卡
        examinationJiaojuan.setOnClickListener(this);//提交试卷
        preserveProgress.setOnClickListener(this);//结束答题
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode rather than requestCode. A code of 10104 requires a non-null
        // data Intent whose "position" extra (default 0) names the flipper child to show.
        switch (resultCode) {
            case 10104:
                int position = data.getIntExtra("position", 0);
                fragmentTeacherWorksMultiplayerListview.setDisplayedChild(position);
                break;
            // With code 10105, paper types "3" and "4" reload the same paper in place in answering
            // mode with answers hidden. Type "3" shows the paper name as the title and type "4"
            // shows a fixed title. Types "1" and "2" reopen the paper in
            // OccupationExaminationActivity and close this screen. Any other type does nothing.
            case 10105:
                if (questionBean != null && StringUtils.isNotEmpty(questionBean.getType())) {
                    if (questionBean.getType().equals("3") ||
                            questionBean.getType().equals("4")) {
                        if (questionBean.getType().equals("3")) {
                            examinationDateSecond.setText(questionBean.getName());
                        } else {
                            examinationDateSecond.setText("每日一练");
                        }
                        showLoading();
                        canAnswer = true;
                        showAnswer = false;
                        presenter.loadOccupationSubjects(questionBean.getId(), showAnswer);//重新作答，不显示答案
                        level.setVisibility(View.VISIBLE);
                        preserveProgress.setVisibility(View.VISIBLE);
                    } else if (questionBean.getType().equals("1") ||
                            questionBean.getType().equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", questionBean);
                        navigateWithBundle(OccupationExaminationActivity.class, bundle);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never calls super. In answering mode it asks for confirmation. In review
        // mode pressing back does nothing, so leaving goes through the header back button.
        if (canAnswer) {//可作答
            confirmExitAnswering();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back_right://返回
                if (!canAnswer) {
                    onBackClick();
                } else {
                    confirmExitAnswering();
                }
                break;
            // Opening the dialog switches the button to its "继续" look. The remaining time is shown
            // in whole minutes by integer division, so 150 seconds reads as 还剩2分钟. Starting again
            // from the dialog restores the "暂停" look.
            case R.id.activity_occupation_stop://暂停
                showResumeState();
                new StopContinueDialog.StopContinueBuilder(this)
                        .setTime("还剩" + timeLimitSeconds / 60 + "分钟")
                        .setListener(new StopContinueDialog.StopContinueListener() {
                            @Override
                            public void onStart(String logicValue) {
                                showPauseState();
                            }
                        }).show();
                break;
            case R.id.ll_shangyiti://上一题
                goToPreviousSubject();
                break;
            case R.id.ll_xiayiti://下一题
                goToNextSubject();
                break;
            case R.id.preserve_progress://结束答题
                confirmExitAnswering();
                break;
            // Both branches send the full subject list and the id of the subject on the current
            // page, and both use request code 10002. Answering mode opens the sheet that can jump
            // back, using result 10104 in onActivityResult. Review mode opens the result sheet.
            case R.id.examination_datika://答题卡
                if (canAnswer) {
                    Intent intent = new Intent(this, OccupationAnswerIsSheetActivity.class);
                    intent.putExtra("data", (Serializable) subjects);
                    intent.putExtra("id", subjects.get(fragmentTeacherWorksMultiplayerListview.getDisplayedChild()).getId());
                    startActivityForResult(intent, 10002);
                } else {
                    Intent intent = new Intent(this, OccupationResultAnswerSheetActivity.class);
                    intent.putExtra("data", (Serializable) subjects);
                    intent.putExtra("id", subjects.get(fragmentTeacherWorksMultiplayerListview.getDisplayedChild()).getId());
                    startActivityForResult(intent, 10002);
                }
                break;
        }
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch, so a swipe over a page's
     * RecyclerView is still seen as a fling. Returning super's value keeps taps on the options
     * working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Only horizontal travel of more than 50 pixels counts, in either direction. A swipe from
     * x=300 to x=200 gives e1-e2=100, which moves to the next subject. A drag from 200 to 300
     * moves back. Vertical movement and velocity are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getX() - e1.getX() > 50) {
            return goToPreviousSubject();
        } else if (e1.getX() - e2.getX() > 50) {
            return goToNextSubject();
        }
        return false;
    }

    /**
     * 跳转至下一道题目，已是最后一题时询问是否结束答题
     */
    private boolean goToNextSubject() {
        // On the last page the flipper does not advance. In review mode this simply stops. In
        // answering mode it switches the button to "继续" and offers to finish. Confirming submits,
        // and the result arrives in showReport. The method returns false so the fling is reported
        // as not consumed.
        if (fragmentTeacherWorksMultiplayerListview.getDisplayedChild() == subjects.size() - 1) {
            if (!canAnswer) {//不可作答时不再提交
                fragmentTeacherWorksMultiplayerListview.stopFlipping();
                return false;
            }
            //已完成全部题目
            showResumeState();
            PapersMessageDialog.PapersMessageDialogBuilder builder = new PapersMessageDialog.PapersMessageDialogBuilder(this);
            builder.setMessage("您已完成全部试题，是否结束答题？").setConfirmText("结束答题").setCancelText("继续做题").setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    showLoading();
                    presenter.submitOccupationAnswers(questionBean.getId(), answers);
                }

                @Override
                public void onNegative(Dialog dialog) {
                    showPauseState();
                }
            }).show();
            fragmentTeacherWorksMultiplayerListview.stopFlipping();
            return false;
        } else {
            fragmentTeacherWorksMultiplayerListview.setInAnimation(animations[0]);
            fragmentTeacherWorksMultiplayerListview.setOutAnimation(animations[1]);
            fragmentTeacherWorksMultiplayerListview.showNext();
            return true;
        }
    }

    /**
     * 跳转至上一道题目
     */
    private boolean goToPreviousSubject() {
        // On the first page it shows a toast and stays put. Otherwise it pages back with animation
        // slots 2 and 3.
        if (fragmentTeacherWorksMultiplayerListview.getDisplayedChild() == 0) {
            fragmentTeacherWorksMultiplayerListview.stopFlipping();
            Toast.makeText(this, "第一个题", Toast.LENGTH_SHORT).show();
            return false;
        }
        fragmentTeacherWorksMultiplayerListview.setInAnimation(animations[2]);
        fragmentTeacherWorksMultiplayerListview.setOutAnimation(animations[3]);
        fragmentTeacherWorksMultiplayerListview.showPrevious();
        return true;
    }

    /**
     * Gives the stop button its "暂停" icon, label and gray color, and sets paused to true. It runs
     * after loading and whenever a dialog is cancelled.
     */
    private void showPauseState() {
        paused = true;
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.kaoshizanting, fragmentTeacherWorksMenu);
        fragmentStopTv.setText("暂停");
        fragmentStopTv.setTextColor(getResources().getColor(R.color.gray66));
    }

    /**
     * Gives the stop button its "继续" icon and red label and clears paused. It runs while a pause
     * or finish dialog is open.
     */
    private void showResumeState() {
        paused = false;
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.kaoshizanting_no, fragmentTeacherWorksMenu);
        fragmentStopTv.setText("继续");
        fragmentStopTv.setTextColor(getResources().getColor(R.color.color_E13B29));
    }

    /*
     * 确认离开当前试卷
     */
    private void confirmExitAnswering() {
        // The undone count is subjects minus keyed answers. With 10 subjects and 7 answered,
        // undone is 3 and the prompt reads 您还有3道题没做. A span colors only the digits, using offsets
        // taken before and after appending them.
        int undone = subjects.size() - answers.size();
        if (undone > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("您还有");
            int spanStart = spannableStringBuilder.length();
            spannableStringBuilder.append(String.valueOf(undone));
            int spanEnd = spannableStringBuilder.length();
            spannableStringBuilder.append("道题没做，是否确定下次再做");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB493C")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PapersMessageDialog.PapersMessageDialogBuilder builder = new PapersMessageDialog.PapersMessageDialogBuilder(this);
            // Both confirm paths submit whatever has been answered so far; when the report comes
            // back, showReport opens it and closes this screen. Cancelling returns the stop
            // button to its "暂停" look.
            builder.setMessage(spannableStringBuilder).setConfirmText("下次继续").setCancelText("继续做题").setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    showLoading();
                    presenter.submitOccupationAnswers(questionBean.getId(), answers);
                }

                @Override
                public void onNegative(Dialog dialog) {
                    showPauseState();
                }
            }).show();
        } else {
            // When every subject is keyed, a shorter prompt is shown. Confirming submits the
            // answers the same way as the other branch.
            PapersMessageDialog.PapersMessageDialogBuilder builder = new PapersMessageDialog.PapersMessageDialogBuilder(this);
            builder.setMessage("是否结束作答？").setConfirmText("结束作答").setCancelText("继续做题").setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    showLoading();
                    presenter.submitOccupationAnswers(questionBean.getId(), answers);
                }

                @Override
                public void onNegative(Dialog dialog) {
                    showPauseState();
                }
            }).show();
        }
    }

    @Override
    public void showSubjects(OccupationSubjectListBean occupationSubject) {
        // Replaces subjects and the time limit before the null check. With a null list no pages
        // are built, but loading is still hidden and the stop button is reset.
        subjects = occupationSubject.getList();
        timeLimitSeconds = questionBean.getOver() * 60L;
        if (subjects != null) {
            // Clears old answers and pages so that a reload from onActivityResult starts from the
            // server's state instead of adding to the previous one.
            answers.clear();
            fragmentTeacherWorksMultiplayerListview.removeAllViews();
            for (int i = 0; i < subjects.size(); i++) {
                OccupationSubjectBean subject = subjects.get(i);
                View subjectView = createSubjectView(subject);
                fragmentTeacherWorksMultiplayerListview.addView(subjectView);
            }
            propressbar.setMax(subjects.size());

            // Restores saved answers from the server map, which is keyed by subject id with each
            // value split into option ids by splitIfNotEmpty.
            Map<String, String> answerMap = occupationSubject.getAnswer();
            for (String subjectId : answerMap.keySet()) {
                List<String> answer = StringUtils.splitIfNotEmpty(answerMap.get(subjectId));
                answers.put(subjectId, answer);
            }

            proMax.setText(String.valueOf(subjects.size()));
            //可作答时定位到第一道未作答的题，否则显示第一题
            if (canAnswer == true && answers.size() > 0 && answers.size() < subjects.size()) {
                fragmentTeacherWorksMultiplayerListview.setDisplayedChild(answers.size());
            } else {
                fragmentTeacherWorksMultiplayerListview.setDisplayedChild(0);
            }
            progressNumber.setText(answers.size() + "");
            propressbar.setProgress(answers.size());
            propressbar.setSecondaryProgress(answers.size());
        }
        hideLoading();
        this.showPauseState();
    }

    @Override
    public void showReport(OccuaptionSubanswerBean bean) {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putSerializable("bean", questionBean);
        navigateWithBundle(OccupationExaminationReportActivity.class, bundle);
        finish();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * 创建单道题目的视图
     */
    private View createSubjectView(final OccupationSubjectBean subjectBean) {
        // Inflates a fresh page per subject. The view references captured below are final so that
        // the click listeners can update this page's answer panel later.
        View subjectItemView = View.inflate(this, R.layout.item_subject_detail, null);
        TextView subjectTitle = (TextView) subjectItemView.findViewById(R.id.subject_title);
        TextView subjectContent = (TextView) subjectItemView.findViewById(R.id.subject_memo);
        RecyclerView answerList = (RecyclerView) subjectItemView.findViewById(R.id.answer_list);

        final LinearLayout itemOrderId = subjectItemView.findViewById(R.id.item_subject_daan);
        final TextView resultSucces = subjectItemView.findViewById(R.id.result_success);
        final TextView resultMy = subjectItemView.findViewById(R.id.result_my);
        final TextView tijiaoDaan = subjectItemView.findViewById(R.id.tijiao_daan);
        // Types "1", "2" and "3" get single-choice, multiple-choice and true/false labels. Any
        // other type keeps the layout's default title and submit-button state.
        String type = subjectBean.getType();
        if (type.equals("1")) {
            subjectTitle.setText("【单选题】");
            tijiaoDaan.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            subjectTitle.setText("【多选题】");
            // Only an unanswered multiple-choice subject in answering mode shows a submit button.
            // Single-choice and true/false subjects commit on the first tap.
            if (canAnswer == true && StringUtils.isEmpty(subjectBean.getSelect())) {//可做题
                tijiaoDaan.setVisibility(View.VISIBLE);
            } else {//不可作答或已作答
                tijiaoDaan.setVisibility(View.GONE);//不用提交按钮
            }
        } else if (type.equals("3")) {
            subjectTitle.setText("【判断题】");
            tijiaoDaan.setVisibility(View.GONE);
        }
        subjectContent.setText(subjectBean.getTitle());

        if (canAnswer == true) {//可以作答
            final OccupationOptionsShowResultAdapter adapter = new OccupationOptionsShowResultAdapter(subjectBean.getOptions());
            answerList.setLayoutManager(new LinearLayoutManager(this));
            adapter.setSelection(StringUtils.splitIfNotEmpty(subjectBean.getSelect()), true);
            answerList.setAdapter(adapter);
            // Taps are handled only while the subject's select string is empty. After a
            // single-choice or true/false subject is answered, or a multiple-choice subject is
            // submitted, further taps do nothing. The same applies when an answer was restored
            // from the server.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (StringUtils.isEmpty(subjectBean.getSelect())) {
                        List<String> answer = new ArrayList<>();//这道题的答案
                        String optionId = ((OccupationSubjectBean.OptionsBean) adapter.getData().get(position)).getId();
                        // A single tap commits the answer at once. It sets select to the option
                        // id, keys the answer by subject id, and rebuilds the correct and chosen
                        // label strings to decide whether to reveal the answer panel.
                        if (subjectBean.getType().equals("1") || subjectBean.getType().equals("3")) {//单选题、判断题
                            adapter.setSelectedId(optionId);
                            answer.add(optionId);
                            subjectBean.setSelect(optionId);
                            //保存答案
                            answers.put(subjectBean.getId(), answer);
                            StringBuffer zhengque = new StringBuffer();
                            StringBuffer myselect = new StringBuffer();
                            // Labels are collected in option order and each is followed by "、".
                            // For options A (correct), B and C (correct) with B chosen, the
                            // strings are "A、C" and "B" after the trailing separator is deleted.
                            // They differ, so the panel shows both.
                            for (OccupationSubjectBean.OptionsBean optionsBean : subjectBean.getOptions()) {
                                if (optionsBean.getIs_true().equals("1")) {
                                    zhengque.append(optionsBean.getBs());
                                    zhengque.append("、");
                                }
                                if (subjectBean.getSelect() != null) {
                                    if (StringUtils.splitIfNotEmpty(subjectBean.getSelect()).contains(optionsBean.getId())) {
                                        myselect.append(optionsBean.getBs());
                                        myselect.append("、");
                                    }
                                }
                            }
                            if (StringUtils.isNotEmpty(zhengque.toString())) {
                                zhengque.delete(zhengque.length() - 1, zhengque.length());
                            }

                            if (StringUtils.isNotEmpty(myselect.toString())) {
                                myselect.delete(myselect.length() - 1, myselect.length());
                            }
                            if (!StringUtils.isNotEmpty(subjectBean.getSelect()) ||
                                    zhengque.toString().equals(myselect.toString())) {//没选答案或答对时，不显示答案区域
                                itemOrderId.setVisibility(View.GONE);
                            } else {
                                itemOrderId.setVisibility(View.VISIBLE);
                                resultSucces.setText(zhengque.toString());
                                if (StringUtils.isNotEmpty(myselect.toString())) {
                                    resultMy.setText(myselect.toString());
                                    resultMy.setVisibility(View.VISIBLE);
                                } else {
                                    resultMy.setVisibility(View.GONE);
                                }
                            }
                            //更新进度
                            propressbar.setProgress(answers.size() - 1);
                            propressbar.setSecondaryProgress(answers.size());
                            progressNumber.setText(answers.size() + "");
                            if (answers.size() == subjects.size()) {
                                preserveProgress.setText("结束作答");
                            } else {
                                preserveProgress.setText("保存进度");
                            }
                        } else if (subjectBean.getType().equals("2")) {//多选题
                            if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
                                answer = adapter.getSelectedIds();
                                if (answer.contains(optionId)) {
                                    if (answer.size() > 1) {
                                        answer.remove(optionId);
                                    } else {
                                        ToastUtils.show("最少选择一个答案");
                                    }
                                } else {
                                    answer.add(optionId);
                                }
                            } else {
                                answer.add(optionId);
                            }
                            adapter.setSelection(answer, false);
                        }
                    }
                }
            });

            //给提交按钮加监听事件
            tijiaoDaan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing while no option is selected. Selected ids are joined with
                    // commas into select, so ids a and c become "a,c". The adapter's selected list
                    // is then stored as this subject's answer.
                    if (adapter.getSelectedIds().size() > 0) {
                        StringBuffer a_answer = new StringBuffer();
                        for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
                            a_answer.append(adapter.getSelectedIds().get(i));
                            if (i != adapter.getSelectedIds().size() - 1) {
                                a_answer.append(",");
                            }
                        }
                        subjectBean.setSelect(a_answer.toString());
                        adapter.setSelection(adapter.getSelectedIds(), true);
                        answers.put(subjectBean.getId(), adapter.getSelectedIds());
                        StringBuffer zhengque = new StringBuffer();
                        StringBuffer myselect = new StringBuffer();
                        // Both strings are built in option order, not click order. A
                        // multiple-choice selection of exactly the correct set therefore compares
                        // equal however it was clicked, and the panel stays hidden.
                        for (OccupationSubjectBean.OptionsBean optionsBean : subjectBean.getOptions()) {
                            if (optionsBean.getIs_true().equals("1")) {
                                zhengque.append(optionsBean.getBs());
                                zhengque.append("、");
                            }
                            if (subjectBean.getSelect() != null) {
                                if (StringUtils.splitIfNotEmpty(subjectBean.getSelect()).contains(optionsBean.getId())) {
                                    myselect.append(optionsBean.getBs());
                                    myselect.append("、");
                                }
                            }
                        }
                        if (StringUtils.isNotEmpty(zhengque.toString())) {
                            zhengque.delete(zhengque.length() - 1, zhengque.length());
                        }
                        if (StringUtils.isNotEmpty(myselect.toString())) {
                            myselect.delete(myselect.length() - 1, myselect.length());
                        }
                        if (!StringUtils.isNotEmpty(subjectBean.getSelect()) ||
                                zhengque.toString().equals(myselect.toString())) {//没选答案或答对时，不显示答案区域
                            itemOrderId.setVisibility(View.GONE);
                        } else {
                            itemOrderId.setVisibility(View.VISIBLE);
                            resultSucces.setText(zhengque.toString());
                            if (StringUtils.isNotEmpty(myselect.toString())) {
                                resultMy.setText(myselect.toString());
                                resultMy.setVisibility(View.VISIBLE);
                            } else {
                                resultMy.setVisibility(View.GONE);
                            }
                        }
                        //更新进度
                        propressbar.setProgress(answers.size() - 1);
                        propressbar.setSecondaryProgress(answers.size());
                        progressNumber.setText(answers.size() + "");
                        // When every subject is keyed, the end button's label switches to 结束作答.
                        // Otherwise it reads 保存进度.
                        if (answers.size() == subjects.size()) {
                            preserveProgress.setText("结束作答");
                        } else {
                            preserveProgress.setText("保存进度");
                        }
                        // Hiding the button, together with the now non-empty select, locks this
                        // subject against further changes.
                        tijiaoDaan.setVisibility(View.GONE);
                    }
                }
            });
            //显示正确答案和我的答案
            StringBuffer zhengque = new StringBuffer();
            StringBuffer myselect = new StringBuffer();
            for (OccupationSubjectBean.OptionsBean optionsBean : subjectBean.getOptions()) {
                if (optionsBean.getIs_true().equals("1")) {
                    zhengque.append(optionsBean.getBs());
                    zhengque.append("、");
                }
                if (subjectBean.getSelect() != null) {
                    if (StringUtils.splitIfNotEmpty(subjectBean.getSelect()).contains(optionsBean.getId())) {
                        myselect.append(optionsBean.getBs());
                        myselect.append("、");
                    }
                }
            }
            if (StringUtils.isNotEmpty(zhengque.toString())) {
                zhengque.delete(zhengque.length() - 1, zhengque.length());
            }
            if (StringUtils.isNotEmpty(myselect.toString())) {
                myselect.delete(myselect.length() - 1, myselect.length());
            }
            if (!StringUtils.isNotEmpty(subjectBean.getSelect()) || zhengque.toString().equals(myselect.toString())) {//不用展示
                itemOrderId.setVisibility(View.GONE);
            } else {
                itemOrderId.setVisibility(View.VISIBLE);
                resultSucces.setText(zhengque.toString());
                if (StringUtils.isNotEmpty(myselect.toString())) {
                    resultMy.setText(myselect.toString());
                    resultMy.setVisibility(View.VISIBLE);
                } else {
                    resultMy.setText("无");
                    resultMy.setVisibility(View.VISIBLE);
                }
            }
        } else {//不能被作答
            // Review mode uses the result adapter with the saved selection and attaches no click
            // handling, so options cannot be changed.
            final OccupationOptionsResultAdapter answerAdapter = new OccupationOptionsResultAdapter(subjectBean.getOptions());
            answerList.setLayoutManager(new LinearLayoutManager(this));
            answerAdapter.setSelectedIds(StringUtils.splitIfNotEmpty(subjectBean.getSelect()));
            answerList.setAdapter(answerAdapter);
            //显示正确答案和我的答案
            StringBuffer zhengque = new StringBuffer();
            StringBuffer myselect = new StringBuffer();
            for (OccupationSubjectBean.OptionsBean optionsBean : subjectBean.getOptions()) {
                if (optionsBean.getIs_true().equals("1")) {
                    zhengque.append(optionsBean.getBs());
                    zhengque.append("、");
                }
                if (subjectBean.getSelect() != null) {
                    if (StringUtils.splitIfNotEmpty(subjectBean.getSelect()).contains(optionsBean.getId())) {
                        myselect.append(optionsBean.getBs());
                        myselect.append("、");
                    }
                }
            }
            if (StringUtils.isNotEmpty(zhengque.toString())) {
                zhengque.delete(zhengque.length() - 1, zhengque.length());
            }
            if (StringUtils.isNotEmpty(myselect.toString())) {
                myselect.delete(myselect.length() - 1, myselect.length());
            }
            // In review mode the condition is inverted compared with answering mode. The panel is
            // hidden only when an answer exists and matches the correct labels. An unanswered
            // subject therefore shows the correct answer with 无 as the user's choice.
            if (!StringUtils.isEmpty(subjectBean.getSelect()) &&
                    zhengque.toString().equals(myselect.toString())) {//已作答且答对时不用展示
                itemOrderId.setVisibility(View.GONE);
            } else {
                itemOrderId.setVisibility(View.VISIBLE);
                resultSucces.setText(zhengque.toString());
                if (StringUtils.isNotEmpty(myselect.toString())) {
                    resultMy.setText(myselect.toString());
                    resultMy.setVisibility(View.VISIBLE);
                } else {
                    resultMy.setText("无");
                    resultMy.setVisibility(View.VISIBLE);
                }
            }
        }
        return subjectItemView;
    }
}
