/*
 * Shows an answer sheet for a finished set of questions and lets the user jump back to one
 * question. init reads the question list and an id from the launching Intent, stamps each question
 * with its index in that list, and splits the questions by type code "1", "2" and "3" into three
 * six-column grids. A section with no questions of its type is hidden. Tapping a cell returns that
 * question's original index with result code 10104, and the new_open button returns 10105 with no
 * extras. init works on the title and grid views, so initContentViews must have bound them first.
 */
package com.minotor.app.activity;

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
import com.minotor.app.adapter.OccupationResultAnswerSheetAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.contract.EmptyContract3;
import com.minotor.app.presenter.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析查看答题卡
 */
public class OccupationResultAnswerSheetActivity extends BaseMvpActivity<EmptyContract3.View2, EmptyPresenter>
        implements EmptyContract3.View2{

    ImageView backButton;
    TextView submitButton;
    RecyclerView singleChoiceRecycler;
    RecyclerView multiChoiceRecycler;
    RecyclerView judgeRecycler;
    TextView singleTitle;
    TextView multiTitle;
    TextView judgeTitle;
    /**
     * The three adapters are built empty when the activity is constructed, so initContentViews can
     * attach them to their grids before init has any data; replaceData fills them later.
     */
    OccupationResultAnswerSheetAdapter singleAdapter = new OccupationResultAnswerSheetAdapter(null);
    OccupationResultAnswerSheetAdapter multiAdapter = new OccupationResultAnswerSheetAdapter(null);
    OccupationResultAnswerSheetAdapter judgeAdapter = new OccupationResultAnswerSheetAdapter(null);
    /**
     * Per-type buckets, one for each grid, holding the same bean objects as subjects; they are
     * filled only by init.
     */
    List<OccupationSubjectBean> singleList = new ArrayList<>();
    List<OccupationSubjectBean> multiList = new ArrayList<>();
    List<OccupationSubjectBean> judgeList = new ArrayList<>();
    /**
     * Full question list from the "data" extra; its order defines the positions sent back to the
     * caller.
     */
    List<OccupationSubjectBean> subjects;
    String occupationId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_occupation_result_answer_sheet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The extra must be a non-null list whose beans all have a non-null type, because the loop
        // below calls size() and getType().equals on them without checks.
        subjects = (List<OccupationSubjectBean>) getIntent().getSerializableExtra("data");
        occupationId = (String) getIntent().getStringExtra("id");
        //记录每题原始位置并按题型分组
        for ( int i = 0 ; i < subjects.size() ; i ++ ){
            OccupationSubjectBean answer = subjects.get(i);
            // The index is stored before grouping so a tapped cell can report where the question
            // sits in the full list. For example, with types [1, 3, 1] the single-choice grid
            // holds positions 0 and 2, and the judge grid holds position 1. A bean with any other
            // type code still gets a position but lands in no grid.
            answer.setPosition(i);
            if (answer.getType().equals("1")){
                singleList.add(answer);
            }else if (answer.getType().equals("2")){
                multiList.add(answer);
            }else if (answer.getType().equals("3")){
                judgeList.add(answer);
            }
        }
        // Each section's title and grid are shown or hidden together, so a type with no questions
        // leaves no empty heading. The same pattern repeats for the other two types.
        if (singleList.size()>0){
            singleAdapter.replaceData(singleList);
            // The id from the "id" extra is handed to each adapter after its data is replaced; all
            // three receive the same id.
            singleAdapter.setSelectedIds(occupationId);
            singleTitle.setVisibility(View.VISIBLE);
            singleChoiceRecycler.setVisibility(View.VISIBLE);
        }else {
            singleTitle.setVisibility(View.GONE);
            singleChoiceRecycler.setVisibility(View.GONE);
        }
        if (multiList.size()>0){
            multiAdapter.replaceData(multiList);
            multiAdapter.setSelectedIds(occupationId);
            multiTitle.setVisibility(View.VISIBLE);
            multiChoiceRecycler.setVisibility(View.VISIBLE);
        }else {
            multiTitle.setVisibility(View.GONE);
            multiChoiceRecycler.setVisibility(View.GONE);
        }
        if (judgeList.size()>0){
            judgeAdapter.replaceData(judgeList);
            judgeAdapter.setSelectedIds(occupationId);
            judgeTitle.setVisibility(View.VISIBLE);
            judgeRecycler.setVisibility(View.VISIBLE);
        }else {
            judgeTitle.setVisibility(View.GONE);
            judgeRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);
        backButton = (ImageView) findViewById(R.id.activity_iv_back_right);
        submitButton = (TextView) findViewById(R.id.new_open);
        singleChoiceRecycler = (RecyclerView) findViewById(R.id.activity_danxuan);
        multiChoiceRecycler = (RecyclerView) findViewById(R.id.activity_duoxuan);
        judgeRecycler = (RecyclerView) findViewById(R.id.activity_panduan);
        singleTitle = (TextView) findViewById(R.id.danxuan);
        multiTitle = (TextView) findViewById(R.id.duoxuan);
        judgeTitle = (TextView) findViewById(R.id.panudan);
        // Each grid lays out six question cells per row.
        singleChoiceRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        singleChoiceRecycler.setAdapter(singleAdapter);
        multiChoiceRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        multiChoiceRecycler.setAdapter(multiAdapter);
        judgeRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        judgeRecycler.setAdapter(judgeAdapter);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        singleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is looked up from the adapter's own data, so position is an index
                // within this type's grid, not within the full list.
                OccupationSubjectBean bean = singleAdapter.getData().get(position);
                // If the bean is null, no result is set here, and the caller gets whatever result
                // was set before, or the default cancel result.
                if (bean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("position",bean.getPosition());
                    // 10104 tells the caller to open the question at the returned original
                    // position, such as 2 for the second single-choice cell in the example above.
                    OccupationResultAnswerSheetActivity.this.setResult(10104,intent);
                }
                // The sheet closes on every tap, whether or not a result was set.
                finish();
            }
        });

        multiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OccupationSubjectBean bean = multiAdapter.getData().get(position);
                if (bean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("position",bean.getPosition());
                    OccupationResultAnswerSheetActivity.this.setResult(10104,intent);
                }
                finish();
            }
        });

        judgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OccupationSubjectBean bean = judgeAdapter.getData().get(position);
                if (bean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("position",bean.getPosition());
                    OccupationResultAnswerSheetActivity.this.setResult(10104,intent);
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
            case R.id.new_open:
                finishWithResult();
                break;
        }

    }

    private void finishWithResult() {
        // 10105 carries an empty Intent, so the caller can tell it apart from a jump request only
        // by the result code.
        setResult(10105,new Intent());
        finish();
    }

    @Override
    public void onError(Throwable e) {

    }
}
