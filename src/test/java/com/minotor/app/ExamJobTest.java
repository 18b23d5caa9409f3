package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OccupationExaminationActivity;
import com.minotor.app.activity.OccupationExaminationDetailsActivity;
import com.minotor.app.activity.OccupationExaminationReportActivity;
import com.minotor.app.activity.OccupationMyQuestionActivity;
import com.minotor.app.fragment.OccupationDataQuestionFragment;
import com.minotor.app.fragment.OccupationMyFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vocational college's question bank: a signed-in user opens a past paper from the 题库 tab,
 * answers it by tapping the options, hands it in, reads the score the backend gave, and finds the
 * attempt in 我的题库.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobTest extends JobTestBase {

    @Test
    public void aPaperAnsweredByTappingIsScoredByTheBackendAndListedInTheHistory() {
        MainActivity main = signIn("13800000001", "123456", true);
        switchCollege(main, "职业学院");
        View tabs = main.findViewById(R.id.activity_main_btabs);
        tap(tabs, "题库");
        View bank = page(main, OccupationDataQuestionFragment.class).getView();
        tap(bank, "历年真题");
        tap(bank, "平面设计模拟考试（一）");

        OccupationExaminationDetailsActivity details =
                launch(OccupationExaminationDetailsActivity.class, next(main, OccupationExaminationDetailsActivity.class));
        assertEquals("历年真题", text(details, R.id.examination_type));
        details.findViewById(R.id.ll_bottom).performClick();
        OccupationExaminationActivity exam =
                launch(OccupationExaminationActivity.class, next(details, OccupationExaminationActivity.class));
        assertEquals("4", text(exam, R.id.pro_max));

        // Right, wrong, right (all three of a multiple choice) and right (true/false).
        String[][] picks = {{"A、主标题"}, {"A、RGB"}, {"A、对齐", "B、对比", "D、重复"}, {"B、错误"}};
        for (int i = 0; i < picks.length; i++) {
            if (i > 0) {
                exam.findViewById(R.id.ll_xiayiti).performClick();
                run();
            }
            for (String option : picks[i]) {
                tap(exam.findViewById(R.id.viewFlipper), option);
            }
        }
        assertEquals("4", text(exam, R.id.progress_number));
        exam.findViewById(R.id.examination_jiaojuan).performClick();
        run();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        run();

        OccupationExaminationReportActivity report =
                launch(OccupationExaminationReportActivity.class, next(exam, OccupationExaminationReportActivity.class));
        assertEquals("本次答题4/4", text(report, R.id.repor_dacuo));
        assertEquals("2 1 3/3 1 0 1/1", text(report, R.id.single_dui) + " " + text(report, R.id.single_cuo) + " "
                + text(report, R.id.single_number) + " " + text(report, R.id.doubles_dui) + " "
                + text(report, R.id.doubles_cuo) + " " + text(report, R.id.doubles_number));
        assertEquals("合格", text(report, R.id.report_pingfen)); // 3 of 4 right: 75%
        report.findViewById(R.id.text_back).performClick();
        assertTrue(report.isFinishing());

        tap(tabs, "我的");
        page(main, OccupationMyFragment.class).getView().findViewById(R.id.fragment_mt_jifen).performClick();
        OccupationMyQuestionActivity history =
                launch(OccupationMyQuestionActivity.class, next(main, OccupationMyQuestionActivity.class));
        List<String> rows = texts(history.findViewById(R.id.fragment_myorder_all), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("平面设计模拟考试（一）"));
        assertTrue(rows.toString(), rows.contains("总共4题  作对3题"));
    }

    /** App time runs on while the app's HTTP client has requests out. */
    @Override
    protected void run() {
        run(true);
    }
}
