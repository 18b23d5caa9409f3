/*
 * Runs a timed exam in occupation mode. init reads the exam info from the intent extra "data" and
 * asks the presenter for its questions; showSubjects builds one page per question inside the
 * ViewFlipper and starts a one-second countdown. Option clicks record answers in the answers map,
 * keyed by question id, and update the progress bar. Paging goes through previousQuestion and
 * nextQuestion, reached from the buttons and from horizontal flings caught in dispatchTouchEvent.
 * Each submit path shows a confirmation dialog before calling submitOccupationAnswers, and
 * showReport stops the countdown and opens the report screen.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.minotor.app.adapter.OccupationOptionsAdapter;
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
 * 职业模式做题界面
 */
public class OccupationExaminationActivity extends BaseMvpActivity<OccupationContract.View2, OccupationPresenter> implements OccupationContract.View2, GestureDetector.OnGestureListener {
    ViewFlipper viewFlipper; /*试题翻页控件*/
    /**
     * Slide animations loaded in initContentViews: indices 0 and 1 are the in and out pair for
     * moving forward, and 2 and 3 are the pair for moving back.
     */
    Animation[] anim = new Animation[4]; /*左滑右滑动画*/
    GestureDetector mGestureDetector; /*手势识别器*/
    ImageView activity_iv_back_right; /*左上角的返回箭头*/
    LinearLayout stopButton; /*暂停*/
    ProgressBar progressBar; /*进度条*/
    LinearLayout shangyiti; /*上一题*/
    LinearLayout xiayiti; /*下一题*/
    LinearLayout jiaojuan; /*交卷*/
    TextView pro_max; /*进度条总道数*/
    TextView progress_number; /*进度条当前道数*/
    TextView examination_date_hour, examination_date_minute, examination_date_second;/*分别是小时，分钟，秒钟*/
    ImageView pauseIcon; /*开始 暂停 button*/
    TextView pauseText; /*开始 暂停 text*/
    LinearLayout datika; /*答题卡*/
    QuestionsListBean questionBean; /*题目信息*/
    final int subjectLimit = 50;
    List<OccupationSubjectBean> subjects = new ArrayList<OccupationSubjectBean>();/*试题对象*/
    /**
     * Seconds left on the clock. 120 is only the start value, because showSubjects replaces it
     * with the exam duration in minutes times 60, e.g. 90 minutes gives 5400.
     */
    long totalSecond = 120; /*考试时间*/
    float touchDownX;
    float touchDownY;
    float touchLastX;
    float touchLastY;
    //计时相关
    private boolean timerIsRunning = true; /*计时器状态*/
    /**
     * A Handler made with no arguments is bound to the thread that creates the activity, so the
     * runnable below runs on the UI thread and may update the clock views directly.
     */
    Handler timerHandler = new Handler(); /*计时器对象*/
    /**
     * Each run is one tick that reposts itself while time remains, so a single queued post keeps
     * the clock going; startTimer removes any queued post before adding one, so repeated starts do
     * not make the clock run faster.
     */
    Runnable timerRunnable = new Runnable() { /*计时器内容*/
        @Override
        public void run() {
            totalSecond--;
            // When the timer is paused, nothing is reposted and the chain of ticks ends;
            // startTimer posts a new tick to resume it.
            if (timerIsRunning) {
                if (totalSecond > 0) {
                    // Splits the remaining seconds into fields padded to two digits, e.g. 3725
                    // gives h = 1, m = (3725 % 3600) / 60 = 2 and s = 3725 % 60 = 5, shown as
                    // 01:02:05; hours of 10 or more are shown as they are.
                    long h = totalSecond / 3600;
                    if (h < 10) {
                        examination_date_hour.setText("0" + h);
                    } else {
                        examination_date_hour.setText("" + h);
                    }
                    long m = (totalSecond % 3600) / 60;
                    if (m < 10) {
                        examination_date_minute.setText("0" + m);
                    } else {
                        examination_date_minute.setText("" + m);
                    }
                    long s = totalSecond % 60;
                    if (s < 10) {
                        examination_date_second.setText("0" + s);
                    } else {
                        examination_date_second.setText("" + s);
                    }
                    // Reposted only while time remains, so the countdown stops on its own once
                    // totalSecond reaches zero.
                    timerHandler.postDelayed(this, 1000);
                } else {
                    // At zero no further tick is queued, so this dialog appears once per expiry.
                    // Choosing to keep working leaves the countdown stopped at zero.
                    examination_date_second.setText("00");
                    ToastUtils.show("考试结束");
                    new PapersMessageDialog.PapersMessageDialogBuilder(OccupationExaminationActivity.this)
                            .setMessage("答题时间结束，是否确定交卷？")
                            .setConfirmText("确定交卷")
                            .setCancelText("继续做题")
                            .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    initView();
                                    // Sends the exam id and the answers map, which holds one entry
                                    // per answered question, to the presenter.
                                    presenter.submitOccupationAnswers(questionBean.getId(), answers);
                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                }
                            }).show();
                }
            }
        }
    };

    /*答案内容*/
    Map<String, List<String>> answers = new HashMap<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is fed to the gesture detector before normal dispatch, so a fling is still
        // seen when a child view such as an option list handles the touch. The detector's result
        // is ignored, so clicks on children still work.
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_occupation_examination;
    }

    @Override
    protected void initListener() {
        activity_iv_back_right.setOnClickListener(this);    /*返回*/
        stopButton.setOnClickListener(this);
        shangyiti.setOnClickListener(this);
        xiayiti.setOnClickListener(this);
        datika.setOnClickListener(this);
        jiaojuan.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so these values are the codes set by the
        // returning screen: 10104 jumps to the chosen question, 10105 reloads the same exam and
        // 10106 opens the submit confirmation.
        switch (resultCode) {
            case 10104:
                // The position is a flipper child index, and it matches the index in subjects
                // because showSubjects adds one page per question in list order; it defaults to 0.
                int currentItem = data.getIntExtra("position", 0);
                viewFlipper.setDisplayedChild(currentItem);
                break;
            case 10105: // 职业模式题目再次挑战
                if (questionBean != null) {
                    initView();
                    // The reload comes back through showSubjects, which clears the answers and
                    // rebuilds every page.
                    presenter.loadOccupationSubjects(questionBean.getId(), false);
                }
                break;
            case 10106:
                confirmSubmit();
                break;
        }
    }


    /**
     * 操作系统的返回键
     */
    @Override
    public void onBackPressed() {
        // The system back key never leaves directly; it opens the same submit confirmation as the
        // back arrow and the submit button.
        confirmSubmit();
    }



    /*按钮监听事件*/
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.activity_iv_back_right) {
            confirmSubmit();
        } else if (view.getId() == R.id.activity_occupation_stop) { /*开始或停止计时*/
            // The clock is paused before the dialog opens and restarts only from the dialog's
            // onStart. The minutes shown are rounded down, e.g. 119 seconds shows 1.
            pauseTimer();
            new StopContinueDialog.StopContinueBuilder(this)
                    .setTime("还剩" + totalSecond / 60 + "分钟")
                    .setListener(new StopContinueDialog.StopContinueListener() {
                        @Override
                        public void onStart(String time) {
                            startTimer();
                        }
                    }).show();
        } else if (view.getId() == R.id.ll_shangyiti) {
            previousQuestion();
        } else if (view.getId() == R.id.ll_xiayiti) {
            nextQuestion();
        } else if (view.getId() == R.id.examination_datika) { /*跳到答题卡界面*/
            intent = new Intent(this, OccupationAnswerSheetActivity.class);
            // Passes the whole subject list, including each question's recorded selection,
            // together with the id of the question now shown; the answer sheet's result comes back
            // in onActivityResult.
            intent.putExtra("data", (Serializable) subjects);/*试题对象*/
            intent.putExtra("id", subjects.get(viewFlipper.getDisplayedChild()).getId());
            startActivityForResult(intent, 10001);
        } else if (view.getId() == R.id.examination_jiaojuan) { /*交卷*/
            confirmSubmit();
        }
    }

    /*--------- 左右滑动切换页面操作 开始 ---------*/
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
     * 手势识别器的左右滑动
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean ret = false;
        // A horizontal fling of more than 50 pixels in either direction turns the page. Velocity
        // and vertical movement are not checked, so a mostly vertical fling with 60 pixels of
        // sideways travel still pages.
        if (e2.getX() - e1.getX() > 50) {/*从左向右移动*/
            ret = previousQuestion();
        } else if (e1.getX() - e2.getX() > 50) {/*从右向左移动*/
            ret = nextQuestion();
        }
        // Reports whether a page actually changed, so a fling at either end is returned as
        // unhandled.
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触屏操作类，如需要监听左右滑动手势
        return mGestureDetector.onTouchEvent(event);
    }

    /*上一题操作*/
    private boolean previousQuestion() {
        // At the first question nothing moves and a toast says so; the false result tells onFling
        // that the fling was not used.
        if (viewFlipper.getDisplayedChild() == 0) {
            viewFlipper.stopFlipping();
            Toast.makeText(this, "第一个题", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The animations are set before every move, because forward moves replace them with the
        // other pair.
        viewFlipper.setInAnimation(anim[2]);
        viewFlipper.setOutAnimation(anim[3]);
        viewFlipper.showPrevious();
        return true;
    }

    /*下一题操作*/
    private boolean nextQuestion() {
        // On the last question a forward move becomes the finish prompt instead. The clock pauses,
        // "continue" restarts it, and confirming submits the answers.
        if (viewFlipper.getDisplayedChild() == subjects.size() - 1) {
            pauseTimer();
            /*提醒*/
            new PapersMessageDialog.PapersMessageDialogBuilder(this)
                    .setMessage("您已完成全部试题，是否确定交卷？")
                    .setConfirmText("确定交卷")
                    .setCancelText("继续做题")
                    .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            initView();
                            presenter.submitOccupationAnswers(questionBean.getId(), answers);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            startTimer();
                        }
                    }).show();
            viewFlipper.stopFlipping();
            return false;
        }
        // Moving forward uses the left-in and left-out pair, which is the mirror of
        // previousQuestion.
        viewFlipper.setInAnimation(anim[0]);
        viewFlipper.setOutAnimation(anim[1]);
        viewFlipper.showNext();
        return true;
    }

    @Override
    protected void initContentViews() {
        // Looks up every view and loads the four animations. The listeners, the gesture callbacks
        // and the timer all use these fields, so they must be set before any of those run.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleBarVisible(false);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        activity_iv_back_right=(ImageView)findViewById(R.id.activity_iv_back_right);
        stopButton = (LinearLayout) findViewById(R.id.activity_occupation_stop);
        progressBar = (ProgressBar) findViewById(R.id.propressbar);
        shangyiti = (LinearLayout) findViewById(R.id.ll_shangyiti);
        jiaojuan = (LinearLayout) findViewById(R.id.examination_jiaojuan);
        xiayiti = (LinearLayout) findViewById(R.id.ll_xiayiti);
        pro_max = (TextView) findViewById(R.id.pro_max);
        progress_number = (TextView) findViewById(R.id.progress_number);
        examination_date_hour = (TextView) findViewById(R.id.examination_date_hour);
        examination_date_minute = (TextView) findViewById(R.id.examination_date_minute);
        examination_date_second = (TextView) findViewById(R.id.examination_date_second);
        pauseIcon = (ImageView) findViewById(R.id.fragment_teacher_works_menu);
        pauseText = (TextView) findViewById(R.id.fragment_stop_tv);
        datika = (LinearLayout) findViewById(R.id.examination_datika);
        // The activity is its own gesture listener. Only onFling acts; the other callbacks return
        // false or are empty.
        mGestureDetector = new GestureDetector(this, this);/*创建手势识别器*/
        anim[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        anim[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        anim[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        anim[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        // Expects the exam info under "data", as the details screen passes it. Its id selects the
        // questions, and its duration sets the clock in showSubjects.
        questionBean = (QuestionsListBean) getIntent().getSerializableExtra("data");
        presenter.loadOccupationSubjects(questionBean.getId(), false); /*请求试题*/
    }

    /** 答题报告
     * {@link OccuaptionSubanswerBean}
     **/
    @Override
    public void showReport(OccuaptionSubanswerBean subanswerBean) {
        initListeners();
        Bundle bundle = new Bundle();
        // The report screen receives both the answer report and the exam info, under "data" and
        // "bean".
        bundle.putSerializable("data", subanswerBean);
        bundle.putSerializable("bean", questionBean);
        // Clearing the flag and removing the queued tick mean no further tick or expiry dialog
        // fires once the report is shown.
        timerIsRunning = false;
        timerHandler.removeCallbacks(timerRunnable);
        navigateWithBundle(OccupationExaminationReportActivity.class, bundle);
        finish();
    }

    @Override
    public void showError(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    /** 职业模式试题界面展示
     * {@link OccupationSubjectListBean}
     **/
    @Override
    public void showSubjects(OccupationSubjectListBean subjectListBean) { /*试题对象*/
        // When the returned list is null the pages are left untouched, but the duration below is
        // still applied and the timer is still started.
        subjects = subjectListBean.getList();
        totalSecond = questionBean.getOver() * 60; /*依据题目信息动态的加载记时器时间*/
        if (subjects != null) {
            // Clearing the answers and the pages first makes a reload (result code 10105) start
            // from a blank paper instead of adding a second set of pages.
            answers.clear();
            viewFlipper.removeAllViews();
            for (int i = 0; i < subjects.size(); i++) {
                OccupationSubjectBean item = subjects.get(i); /*试题对象*/
                View view = createSubjectView(item); /*动态生成试题界面*/
                viewFlipper.addView(view);
            }
            // The question count is the progress maximum, e.g. 20 questions gives max 20. The
            // secondary bar starts one step ahead of the primary, at 1.
            progressBar.setMax(subjects.size()); /*进度条设置最大值*/
            pro_max.setText(String.valueOf(subjects.size()));
            viewFlipper.setDisplayedChild(0); /*显示第一题*/
            progress_number.setText("0");
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0 + 1);
        }
        initListeners();
        // startTimer drops any queued tick first, so a reload does not leave two countdowns
        // running.
        startTimer();
    }

    /**
     * Builds the page for one question: a title label from the type code, the question text, and
     * an option list. A click updates the subject's stored selection, the answers map and the
     * progress display. The subject is captured by the click listener, so its select string
     * carries the state from one click to the next.
     */
    private View createSubjectView(final OccupationSubjectBean subject) {
        View view = View.inflate(this, R.layout.item_subject_detail, null); /*界面ui*/
        TextView subject_title = (TextView) view.findViewById(R.id.subject_title);
        TextView subject_memo = (TextView) view.findViewById(R.id.subject_memo);
        RecyclerView answer_list = (RecyclerView) view.findViewById(R.id.answer_list);
        LinearLayout item_subject_daan = (LinearLayout) view.findViewById(R.id.item_subject_daan);/*正确答案布局*/
        // The correct-answer section stays hidden while the exam is being taken.
        item_subject_daan.setVisibility(View.GONE); /*设置其不可见*/
        // Type codes: "1" single choice, "2" multiple choice, "3" true/false, which is answered
        // like a single choice in the click handler below.
        final String type = subject.getType();
        // Any other type code leaves the title as the layout sets it, and clicks on its options
        // record nothing.
        switch (type) {
            case "1":
                subject_title.setText("【单选题】");
                break;
            case "2":
                subject_title.setText("【多选题】");
                break;
            case "3":
                subject_title.setText("【判断题】");
                break;
        }
        subject_memo.setText(subject.getTitle());
        /*答案选项*/
        final OccupationOptionsAdapter optionsAdapter = new OccupationOptionsAdapter(
                subject.getOptions());
        answer_list.setLayoutManager(new LinearLayoutManager(this));
        answer_list.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String optionsId = optionsAdapter.getData().get(position).getId();
                // Single choice and true/false replace the whole selection with the clicked option.
                if (subject.getType().equals("1") || subject.getType().equals("3")) {
                    subject.setSelect(optionsId);
                    optionsAdapter.setSelectedId(optionsId);
                    List<String> list = new ArrayList<>();
                    list.add(optionsId);
                    // Stored under the question id, so clicking another option overwrites the
                    // entry and answers.size() counts answered questions, not clicks.
                    answers.put(subject.getId(), list);
                } else if (subject.getType().equals("2")) {
                    // Multiple choice keeps its selection as a comma-joined string in the subject
                    // and rebuilds it into a list on each click. Clicking a chosen option removes
                    // it; clicking a new option appends it. E.g. with select "a,b", a click on b
                    // leaves [a] and "a", and a click on c gives "a,b,c".
                    List<String> list = new ArrayList<>();
                    if (StringUtils.isNotEmpty(subject.getSelect())) {
                        String[] select = subject.getSelect().split(",");/*多选答案拆分*/
                        for (String item : select) { /*要选择的内容*/
                            list.add(item);
                        }
                        // The last chosen option cannot be removed, so an answered multiple-choice
                        // question always keeps at least one option and stays in answers.
                        if (list.contains(optionsId)) { /*判断是否是重复点击*/
                            if (list.size() > 1) {
                                list.remove(optionsId);
                            } else {
                                ToastUtils.show("最少选择一个答案");
                            }
                        } else {
                            list.add(optionsId);
                        }
                    } else {
                        list.add(optionsId);
                    }
                    // Joins the ids with commas and no trailing comma, which is the same format
                    // that the split above reads back.
                    StringBuffer buffer = new StringBuffer();/*处理答案集合*/
                    for (int j = 0; j < list.size(); j++) {/*答案数组遍历*/
                        buffer.append(list.get(j));
                        if (j != list.size() - 1) /*不是最后一个答案,就加上","*/
                            buffer.append(",");
                    }
                    subject.setSelect(buffer.toString()); /*已经选择的集合*/
                    optionsAdapter.setSelectedIds(list);
                    answers.put(subject.getId(), list);
                }
                // Progress follows the number of answered questions: with 3 answered, the primary
                // bar shows 2, the secondary bar 3, and the counter 3.
                progressBar.setProgress(answers.size() - 1);/*更新进度*/
                progressBar.setSecondaryProgress(answers.size());
                progress_number.setText(answers.size() + "");
            }
        });
        return view;
    }

    @Override
    public void onError(Throwable e) {
    }



    /** 开始计时
     **/
    private void startTimer() {
        // Marks the timer as running and drops any queued tick, so at most one is pending, then
        // posts the next tick one second from now. The pause button switches to its running look.
        timerIsRunning = true;
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000);
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.kaoshizanting, pauseIcon);
        pauseText.setText("暂停");
        pauseText.setTextColor(getResources().getColor(R.color.gray66));
    }

    /** 暂停计时
     **/
    private void pauseTimer() {
        // Pausing only clears the flag. A tick already queued still runs once, sees the flag and
        // stops reposting, so there is nothing to remove here.
        timerIsRunning = false;
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.kaoshizanting_no, pauseIcon);
        pauseText.setText("继续");
        pauseText.setTextColor(getResources().getColor(R.color.color_E13B29));
    }

    /**
     * 确认交卷
     */
    private void confirmSubmit() {
        // Counts unanswered questions as the total minus the answered, e.g. 20 questions with 17
        // answered gives 3, shown in red inside the prompt. Both dialogs submit on confirm and
        // call startTimer on cancel.
        int subjectLength = subjects.size() - answers.size();
        if (subjectLength > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("您还有");
            int lengthStart = builder.length();
            builder.append(String.valueOf(subjectLength));
            int lengthEnd = builder.length();
            builder.append("道题没做，是否确定交卷");
            // The span covers only the digits, because its start and end are measured around the
            // appended number; a two-digit count such as 12 is therefore coloured in full.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB493C")), lengthStart, lengthEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            new PapersMessageDialog.PapersMessageDialogBuilder(this)
                    .setMessage(builder)
                    .setConfirmText("确定交卷")
                    .setCancelText("继续做题")
                    .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            initView();
                            presenter.submitOccupationAnswers(questionBean.getId(), answers);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            startTimer();
                        }
                    }).show();
        } else {
            new PapersMessageDialog.PapersMessageDialogBuilder(this)
                    .setMessage("是否确定交卷？")
                    .setConfirmText("确定交卷")
                    .setCancelText("继续做题")
                    .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            initView();
                            presenter.submitOccupationAnswers(questionBean.getId(), answers);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            startTimer();
                        }
                    }).show();
        }
    }

}
