package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyHonorActivity;
import com.minotor.app.fragment.OccupationCurriculumFragment;
import com.minotor.app.fragment.OccupationHomeFragment;
import com.minotor.app.fragment.OccupationTripFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The occupation college, reached from the painting college's home title: its home feed and
 * course tab show the college's own data, its study plan shows the study time and the two
 * ranks that the backend computes, and its 我的 tab offers the earned honour, which is received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OccupationJobTest extends JobTestBase {

    @Test
    public void theHomeFeedAndTheCourseTabShowTheCollegesTeacherCoursesAndArticles() {
        MainActivity main = signIn("13800000001", "123456", true);
        switchCollege(main, "职业学院");

        View home = page(main, OccupationHomeFragment.class).getView();
        // The home's own sections; the category pages in its pager hold lists under the same ids.
        home.findViewById(R.id.contentViewPager).setVisibility(View.GONE);
        List<String> shown = texts(home, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("职业学院", "刘老师", "平面设计实战", "UI设计入门",
                "设计行业薪资报告", "学员之声：我的转行之路")));
        assertFalse(shown.toString(), shown.contains("张老师"));
        // The thinking articles show each title with its description.
        List<String> thinking = texts(home.findViewById(R.id.home_gridview_thinking), new ArrayList<>());
        assertTrue(thinking.toString(), thinking.containsAll(Arrays.asList("学员之声：我的转行之路", "一位学员的分享")));

        // 全部 lists every course of the college.
        tap(main.findViewById(R.id.activity_main_btabs), "课程");
        List<String> courses = texts(page(main, OccupationCurriculumFragment.class).getView(), new ArrayList<>());
        assertTrue(courses.toString(), courses.containsAll(Arrays.asList("全部", "平面设计实战", "UI设计入门", "UI设计进阶")));
    }

    @Test
    public void theStudyPlanShowsTheStudyTimeAndTheRanksThatTheBackendComputes() {
        // Another student has bought a second course and so studied longer in all, not today.
        server.store.byId("users", "2").getAsJsonArray("courses").add("1");
        server.store.byId("users", "2").getAsJsonArray("courses").add("2");
        MainActivity main = signIn("13800000001", "123456", true);
        switchCollege(main, "职业学院");

        tap(main.findViewById(R.id.activity_main_btabs), "学习");
        View plan = page(main, OccupationTripFragment.class).getView();
        assertEquals("0.0h 4.0h", text(plan, R.id.trip_jrxx) + " " + text(plan, R.id.trip_xxzs));
        assertEquals("2", text(plan, R.id.trip_zpm));
        assertEquals("1", text(plan, R.id.trip_jrpm));
    }

    @Test
    public void theMyTabOffersTheEarnedHonourWhichIsThenReceived() {
        MainActivity main = signIn("13800000001", "123456", true);
        switchCollege(main, "职业学院");
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        // 勤奋学员 is earned by the seed's homework; 签到达人 and 热心同学 are not yet.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("勤奋学员", text(offer.getWindow().getDecorView(), R.id.bt_name));
        offer.findViewById(R.id.bt_look).performClick();
        run();
        List<JsonObject> received = server.store.rows("honor_gets");
        assertEquals(1, received.size());
        assertEquals("user 1, honour 2", "user " + Store.s(received.get(0), "user_id") + ", honour " + Store.s(received.get(0), "honor_id"));
        MyHonorActivity honours = launch(MyHonorActivity.class, next(main, MyHonorActivity.class));
        assertEquals("获得1枚荣誉勋章", text(honours, R.id.activity_my_size));
    }
}
