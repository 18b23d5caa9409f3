/*
 * Shows an exam's questions as three numbered grids, one each for single-choice, multiple-choice
 * and judgement questions, and tells the launching screen what the user chose through activity
 * results. init reads the question list and exam id from the intent. It stamps each question with
 * its index in the full list and sorts it by type into three buckets. It hides the heading and
 * grid of any type with no questions. Tapping a cell returns result 10104 with that index, submit
 * returns 10106 and a confirmed redo returns 10105, and each of these finishes the activity. Views
 * are bound in initContentViews and then used by init and initListener, so binding has to happen
 * first.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.OccupationAnswerSheetAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.contract.EmptyContract3;
import com.minotor.app.presenter.EmptyPresenter;
import com.minotor.app.widget.PapersMessageDialog;

import java.util.ArrayList;
import java.util.List;

public class OccupationAnswerIsSheetActivity extends BaseMvpActivity<EmptyContract3.View2, EmptyPresenter> implements EmptyContract3.View2 {

    ImageView backButton;

    TextView newOpenButton;

    TextView submitButton;

    RecyclerView singleRecycler;

    RecyclerView multiRecycler;

    RecyclerView judgeRecycler;

    TextView singleTitle;

    TextView multiTitle;

    TextView judgeTitle;


    /**
     * Questions from the "data" extra; init overwrites each one's position with its index in this
     * list.
     */
    List<OccupationSubjectBean> subjects;
    String examId;
    /**
     * Adapters start with no data, so they can be attached to the grids in initContentViews before
     * init fills them with replaceData.
     */
    OccupationAnswerSheetAdapter singleAdapter = new OccupationAnswerSheetAdapter(null);
    OccupationAnswerSheetAdapter multiAdapter = new OccupationAnswerSheetAdapter(null);
    OccupationAnswerSheetAdapter judgeAdapter = new OccupationAnswerSheetAdapter(null);
    /**
     * Per-type buckets filled in init; they hold the same bean objects as subjects, so the
     * position stamped there travels with each bean.
     */
    List<OccupationSubjectBean> singleList = new ArrayList<>();
    List<OccupationSubjectBean> multiList = new ArrayList<>();
    List<OccupationSubjectBean> judgeList = new ArrayList<>();

    /**
     * Only the positive button sets result 10105 and closes; the negative handler does nothing, so
     * the sheet stays open.
     */
    private void showRetryDialog() {
        new PapersMessageDialog.PapersMessageDialogBuilder(this)
                .setMessage("确定重新做题?")
                .setConfirmText("确定重做")
                .setCancelText("继续做题")
                .setListener(new PapersMessageDialog.OnPapersDialogClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // 10105: the caller restarts the exam
                        Intent intent = new Intent();
                        setResult(10105,intent);
                        finish();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                    }
                }).show();
    }


    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        subjects = (List<OccupationSubjectBean>) getIntent().getSerializableExtra("data");
        examId = getIntent().getStringExtra("id");
        for (int i = 0; i < subjects.size(); i++) {
            OccupationSubjectBean bean = subjects.get(i);
            // A tap returns this full-list index, not the index within the type's grid. Example:
            // types [1, 3, 1] put indices 0 and 2 in the single grid and 1 in the judge grid, so
            // tapping the second single cell returns 2.
            bean.setPosition(i);
            // A type other than "1", "2" or "3" lands in no grid but still uses up an index.
            if(bean.getType().equals("1")){
                singleList.add(bean);
            }else if(bean.getType().equals("2")){
                multiList.add(bean);
            }else if(bean.getType().equals("3")){
                judgeList.add(bean);
            }
        }

        // An empty bucket hides both its heading and its grid, so a paper with no multiple-choice
        // questions shows two sections.
        if (singleList.size() > 0){
            singleAdapter.replaceData(singleList);
            // Each adapter gets the exam id along with its data.
            singleAdapter.setCurrentId(examId);
            singleTitle.setVisibility(View.VISIBLE);
            singleRecycler.setVisibility(View.VISIBLE);

        }else {
            singleTitle.setVisibility(View.GONE);
            singleRecycler.setVisibility(View.GONE);
        }

        if (multiList.size() > 0){
            multiAdapter.replaceData(multiList);
            multiAdapter.setCurrentId(examId);
            multiTitle.setVisibility(View.VISIBLE);
            multiRecycler.setVisibility(View.VISIBLE);

        }else {
            multiTitle.setVisibility(View.GONE);
            multiRecycler.setVisibility(View.GONE);
        }


        if (judgeList.size() > 0){
            judgeAdapter.replaceData(judgeList);
            judgeAdapter.setCurrentId(examId);
            judgeTitle.setVisibility(View.VISIBLE);
            judgeRecycler.setVisibility(View.VISIBLE);
        }else {
            judgeTitle.setVisibility(View.GONE);
            judgeRecycler.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        newOpenButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        singleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OccupationSubjectBean bean = singleAdapter.getData().get(position);
                // For a null entry no result is set before finish, so the caller gets Android's
                // default cancelled result.
                if (bean != null){
                    Intent intent = new Intent();
                    // The caller receives the bean's full-list index under "position", not the
                    // grid position.
                    intent.putExtra("position",bean.getPosition());
                    setResult(10104,intent);
                }
                finish();
            }
        });

        multiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OccupationSubjectBean bean = multiAdapter.getData().get(position);
                if (bean != null){
                    Intent intent = new Intent();
                    intent.putExtra("position",bean.getPosition());
                    setResult(10104,intent);
                }
                finish();
            }
        });

        judgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OccupationSubjectBean bean = judgeAdapter.getData().get(position);
                if (bean != null){
                    Intent intent = new Intent();
                    intent.putExtra("position",bean.getPosition());
                    setResult(10104,intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            // Submitting only signals 10106 to the caller; this screen sends no answers itself.
            case R.id.tijiao:
                Intent intent = new Intent();
                setResult(10106,intent);
                finish();
                break;
            case R.id.new_open:
               showRetryDialog();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_occupation_answer_issheet;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);
        backButton = (ImageView) findViewById(R.id.activity_iv_back_right);
        newOpenButton = (TextView) findViewById(R.id.new_open);
        submitButton = (TextView) findViewById(R.id.tijiao);
        singleRecycler = (RecyclerView) findViewById(R.id.activity_danxuan);
        multiRecycler = (RecyclerView) findViewById(R.id.activity_duoxuan);
        judgeRecycler = (RecyclerView) findViewById(R.id.activity_panduan);
        singleTitle = (TextView) findViewById(R.id.danxuan);
        multiTitle = (TextView) findViewById(R.id.duoxuan);
        judgeTitle = (TextView) findViewById(R.id.panudan);


        // Six cells per row: a section of 14 questions fills two full rows and two cells of a
        // third.
        singleRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        singleRecycler.setAdapter(singleAdapter);

        multiRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        multiRecycler.setAdapter(multiAdapter);

        judgeRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        judgeRecycler.setAdapter(judgeAdapter);
    }

}
