/*
 * Drives the vocational college's question-bank screens end to end through Robolectric and checks
 * the results against the server's store. Each screen is reached the same way: the intent the
 * previous activity started is taken with next and launched. The first test follows one attempt
 * from the 题库 tab through the paper's details, four answered questions, the hand-in, the report
 * and the review. It then continues to the history screen with its filters, stored report and
 * delete. The second test adds stored attempts until they fill more than one page and checks the
 * paging. Clicks whose results come back from the backend are followed by run() before anything is
 * read.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OccupationExaminationActivity;
import com.minotor.app.activity.OccupationExaminationDetailsActivity;
import com.minotor.app.activity.OccupationExaminationReportActivity;
import com.minotor.app.activity.OccupationMyQuestionActivity;
import com.minotor.app.activity.OccupationResultActivity;
import com.minotor.app.activity.OccupationTestReportActivity;
import com.minotor.app.fragment.OccupationDataQuestionFragment;
import com.minotor.app.fragment.OccupationMyFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vocational college's question bank: a signed-in user opens a past paper from the 题库 tab,
 * answers it by tapping the options, hands it in, reads the score the backend gave and the review of
 * its answers, and finds the attempt in 我的题库: filtered, its report, cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobTest extends JobTestBase {

    @Test
    public void aPaperAnsweredByTappingIsScoredByTheBackendAndListedInTheHistory() {
        MainActivity main = signIn("13800000001", "123456", true);
        // The bank page asserted below belongs to this college, so the switch comes before the 题库
        // tab is opened.
        switchCollege(main, "职业学院");
        View tabs = main.findViewById(R.id.activity_main_btabs);
        tap(tabs, "题库");
        View bank = page(main, OccupationDataQuestionFragment.class).getView();
        // 章节练习: the seed's attempt at 1.1 answered 1 of its 2 questions.
        tap(bank, "章节练习");
        // The chapter's toggle sits in the row that holds its title, so it is found through the
        // title's parent; the section's percentage is read the same way, from its own row.
        click(((View) findShown(bank, "第一章 设计基础").getParent()).findViewById(R.id.data_kaiguan));
        run();
        assertEquals("50%", text((View) findShown(bank, "1.1 色彩与构成").getParent(), R.id.question_baienbi));
        tap(bank, "历年真题");
        tap(bank, "平面设计模拟考试（一）");

        OccupationExaminationDetailsActivity details =
                launch(OccupationExaminationDetailsActivity.class, next(main, OccupationExaminationDetailsActivity.class));
        assertEquals("历年真题", text(details, R.id.examination_type));
        details.findViewById(R.id.ll_bottom).performClick();
        OccupationExaminationActivity exam =
                launch(OccupationExaminationActivity.class, next(details, OccupationExaminationActivity.class));
        // pro_max is the paper's question count, 4, the same as the number of rows in picks below.
        assertEquals("4", text(exam, R.id.pro_max));

        // Right, wrong, right (all three of a multiple choice) and right (true/false).
        String[][] picks = {{"A、主标题"}, {"A、RGB"}, {"A、对齐", "B、对比", "D、重复"}, {"B、错误"}};
        for (int i = 0; i < picks.length; i++) {
            // Every question after the first needs the next-question button and a run() before its
            // options are tapped, so each tap lands on the page now shown.
            if (i > 0) {
                exam.findViewById(R.id.ll_xiayiti).performClick();
                run();
            }
            for (String option : picks[i]) {
                tap(exam.findViewById(R.id.viewFlipper), option);
            }
        }
        // The progress counter reads 4 only once the fourth question has been reached.
        assertEquals("4", text(exam, R.id.progress_number));
        exam.findViewById(R.id.examination_jiaojuan).performClick();
        run();
        // Handing in first asks in a dialog; nothing is submitted until its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        run();

        OccupationExaminationReportActivity report =
                launch(OccupationExaminationReportActivity.class, next(exam, OccupationExaminationReportActivity.class));
        assertEquals("本次答题4/4", text(report, R.id.repor_dacuo));
        // Worked through the picks, questions 1, 2 and 4 are single-answer: 2 right, 1 wrong, 3 of
        // 3 answered. Question 3 is the only multiple choice: 1 right, 0 wrong, 1 of 1.
        assertEquals("2 1 3/3 1 0 1/1", text(report, R.id.single_dui) + " " + text(report, R.id.single_cuo) + " "
                + text(report, R.id.single_number) + " " + text(report, R.id.doubles_dui) + " "
                + text(report, R.id.doubles_cuo) + " " + text(report, R.id.doubles_number));
        assertEquals("合格", text(report, R.id.report_pingfen)); // 3 of 4 right: 75%
        // 查看错题: a wrong answer shows the right and the given options, a right one neither.
        report.findViewById(R.id.text_backlist).performClick();
        // Opening the review finishes the report screen, so the history is later reached from main
        // and not from the report.
        assertTrue(report.isFinishing());
        OccupationResultActivity review = launch(OccupationResultActivity.class, next(report, OccupationResultActivity.class));
        ViewGroup pages = review.findViewById(R.id.viewFlipper);
        // Page 0 was answered right, so its answer block is gone. Page 1 was answered A where B
        // was right, so both letters show.
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.item_subject_daan).getVisibility());
        assertEquals("B A", text(pages.getChildAt(1), R.id.result_success) + " " + text(pages.getChildAt(1), R.id.result_my));

        tap(tabs, "我的");
        tap(page(main, OccupationMyFragment.class).getView(), "我的题库");
        OccupationMyQuestionActivity history =
                launch(OccupationMyQuestionActivity.class, next(main, OccupationMyQuestionActivity.class));
        // The same list view is read again after each filter change and after the delete.
        View list = history.findViewById(R.id.fragment_myorder_all);
        List<String> rows = texts(list, new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("平面设计模拟考试（一）"));
        assertTrue(rows.toString(), rows.contains("总共4题  作对3题"));

        // The filters: a college and a kind list only their own papers.
        Object[][] filters = {{R.id.occupation_cid, "UI设计师", false}, {R.id.occupation_cid, "平面设计师", true},
                {R.id.occupation_type, "章节练习", false}, {R.id.occupation_type, "历年真题", true}};
        // Each row clicks a filter button, picks an entry in the popup it opens and compares the
        // paper's presence with the row's third value. The college rows end on 平面设计师, the paper's
        // own college, so the kind rows run with it still selected.
        for (Object[] filter : filters) {
            history.findViewById((int) filter[0]).performClick();
            run();
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), (String) filter[1]);
            assertEquals(filter[1].toString(), filter[2], texts(list, new ArrayList<>()).contains("平面设计模拟考试（一）"));
        }
        // The row's 我的报告 opens the stored report, which repeats the hand-in's count and grade.
        tap(list, "我的报告");
        OccupationTestReportActivity again =
                launch(OccupationTestReportActivity.class, next(history, OccupationTestReportActivity.class));
        assertEquals("本次答题4/4 合格", text(again, R.id.repor_dacuo) + " " + text(again, R.id.report_pingfen));

        history.findViewById(R.id.fragment_detele).performClick();
        run();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        run();
        // The confirmed delete leaves the answers table empty, the seed's attempt included, and
        // the paper drops out of the list.
        assertTrue(server.store.rows("answers").isEmpty());
        assertFalse(texts(list, new ArrayList<>()).contains("平面设计模拟考试（一）"));
    }

    @Test
    public void pullingUpTheHistoryAddsItsNextPage() {
        signIn("13800000001", "123456", true);
        for (int i = 0; i < 11; i++) {
            // The seed's single attempt plus eleven copies of it make 12 rows. The first page
            // shows 10, and the pull-up loads the remaining 2.
            server.store.insert("answers", server.store.rows("answers").get(0).deepCopy());
        }
        RecyclerView list = launch(OccupationMyQuestionActivity.class, null).findViewById(R.id.fragment_myorder_all);
        assertEquals(10, rows(list));
        pullUp(list);
        assertEquals(12, rows(list));
    }
}
