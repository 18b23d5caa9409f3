/*
 * Drives the student's study screens under Robolectric against the backend server. It signs in,
 * moves between screens by clicking views, and launches by hand each activity whose intent a click
 * records. It then checks shown text, toasts and the rows the server's store holds. The helpers
 * chain: search opens the search screen from the home page, searchFor types a keyword and returns
 * the screen that the search button leads to, and choose and submit confirm pickers and send a
 * form. Store rows that a screen must load are inserted before that screen opens.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.ImageViewerPopupView;

import com.minotor.app.activity.CourseDetailsActivity;
import com.minotor.app.activity.DemandDetailsActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyCollectionActivity;
import com.minotor.app.activity.MyTripActivity;
import com.minotor.app.activity.PaymentActivity;
import com.minotor.app.activity.SearchActivity;
import com.minotor.app.activity.SearchResultActivity;
import com.minotor.app.activity.ShiftActivity;
import com.minotor.app.activity.StopLearningActivity;
import com.minotor.app.fragment.HomeFragment;
import com.minotor.app.fragment.MyCollectionOpenFragment;
import com.minotor.app.fragment.MyCollectionVipFragment;
import com.minotor.app.player.watch.PolyvCloudClassVodActivity;

import cn.jzvd.Jzvd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A student's own study: searching from the home page (courses as one types, with their details
 * and payment screen; courses, articles and homework as results), my courses with the study plan,
 * a lesson on demand, an ended lesson's homework and replay, suspending a course and rescheduling a
 * lesson, and my collections.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyJobTest extends JobTestBase {

    @Test
    public void searchingFromTheHomePageFindsACourseToPayForAndCoursesArticlesAndHomework() {
        MainActivity main = signIn("13800000001", "123456", true);
        SearchActivity search = search(main);
        // Typing lists the matching courses; one's details lead to the payment screen at its price.
        type(search, R.id.fragment_home_top_rl_search, "进阶");
        // Pending work is run before the list is read, so the matching courses are in place when
        // getChildAt(0) is called.
        run();
        View found = ((RecyclerView) search.findViewById(R.id.activiy_search_rl)).getChildAt(0);
        assertEquals("素描进阶班", text(found, R.id.item_hoem_vip_name));
        found.performClick();
        // A click only records the intent it starts; awaitNext returns that intent and launch
        // builds the next activity from it, as in every step of these tests.
        CourseDetailsActivity details = launch(CourseDetailsActivity.class, awaitNext(search, CourseDetailsActivity.class));
        details.findViewById(R.id.activity_details_course_baoming).performClick();
        run();
        // Tapping the sign-up button shows a confirm dialog; its confirm button, not the button
        // itself, starts the payment screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        PaymentActivity payment = launch(PaymentActivity.class, awaitNext(details, PaymentActivity.class));
        assertEquals("应付:¥ 2599", text(payment, R.id.activity_payment_money));
        assertEquals("1张可用", text(payment, R.id.payment_discount_number));

        // Searching lists the courses, then (picked in the type menu) the articles and the homework.
        assertEquals("素描进阶班", text(firstOf(searchFor(search, "进阶", SearchResultActivity.class)), R.id.item_hoem_knowledge_name));
        // The type picked in the menu stays set on the search screen for later searches, so the
        // order matters: courses use the default type, then option two gives articles and option
        // three gives homework.
        pick(search, R.id.pop_search_more_two);
        assertEquals("素描排线的三个技巧", text(firstOf(searchFor(search, "排线", SearchResultActivity.class)), R.id.item_hoem_knowledge_name));
        pick(search, R.id.pop_search_more_three);
        View work = firstOf(searchFor(search, "排线", SearchResultActivity.class));
        // The title, category tag and view count are joined with spaces so one assertion checks
        // all three.
        assertEquals("第一次交作业 #王设计# 3", text(work, R.id.item_hoem_knowledge_name) + " "
                + text(work, R.id.item_hoem_knowledge_cate_title) + " " + text(work, R.id.item_hoem_knowledge_number));
        // A post that no one has viewed yet (素描纸: its row comes first) lists with 0 views.
        assertEquals("0", text(firstOf(searchFor(search, "素描纸", SearchResultActivity.class)), R.id.item_hoem_knowledge_number));
    }

    @Test
    public void foundArticlesStayListedWhenTheirNextPageFails() {
        // Ten deep copies of the second article row are inserted, so a search for 排线 finds enough
        // rows for the list to ask for a next page.
        for (int i = 0; i < 10; i++) {
            server.store.insert("articles", server.store.rows("articles").get(1).deepCopy());
        }
        // The result screen is opened directly with the keyword and type extras, not through the
        // search screen.
        SearchResultActivity results = launch(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchResultActivity.class).putExtra("search", "排线").putExtra("type", "3"));
        // The failing handler is registered only after launch, so only the page that pullUp asks
        // for gets the 500.
        server.on("/server/index/search", r -> BackendServer.fail(500, "服务器繁忙"));
        RecyclerView list = results.findViewById(R.id.activity_search_result_rl);
        pullUp(list);
        // After the failed page the list still holds ten rows.
        assertEquals(10, rows(list));
    }

    @Test
    public void myCoursesShowTheirPeriodAndProgressBesideTheStudyPlansTimesAndRanks() {
        MyTripActivity trip = myCourses();
        // Two of three lessons over is shown as 66%, not 67%.
        View course = ((RecyclerView) trip.findViewById(R.id.frgament_curriculum_vip_my_rl)).getChildAt(0);
        // Two of the course's three lessons are over.
        assertEquals("素描基础班 1期 66%", text(course, R.id.item_course_title) + " " + text(course, R.id.item_course_code)
                + " " + text(course, R.id.progress_bar_tv));
        // The four study-plan fields are read as one string: two hour values and then the two
        // ranks.
        assertEquals("0.0h 4.0h 1 1", text(trip, R.id.trip_jrxx) + " " + text(trip, R.id.trip_xxzs) + " "
                + text(trip, R.id.trip_zpm) + " " + text(trip, R.id.trip_jrpm));
    }

    @Test
    public void aLessonOnDemandOfMyCourseOpensThePlayerWithItsVideo() {
        MyTripActivity trip = myCourses();
        // Taps the first course's on-demand button and takes the first row of its lesson list.
        View lesson = lesson(trip, R.id.course_dianbo, 0);
        assertEquals("线条与排线", text(lesson, R.id.item_hoem_open_iv_name));
        lesson.findViewById(R.id.item_hoem_open_iv).performClick();
        DemandDetailsActivity player = launch(DemandDetailsActivity.class, awaitNext(trip, DemandDetailsActivity.class));
        // The expected address is built from server.url(), because the server's port is picked
        // each run.
        assertEquals(server.url() + "/video/101.mp4", ((Jzvd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
    }

    @Test
    public void theEndedLessonOfMyCourseShowsItsHomeworkAndItsReplay() {
        MyTripActivity trip = myCourses();
        View lesson = lesson(trip, R.id.course_vip, 1);
        assertEquals("几何体明暗", text(lesson, R.id.item_couser_name));
        lesson.findViewById(R.id.item_couser_require).performClick();
        // The homework tap opens a dialog whose content's first child is the image viewer.
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageViewerPopupView);
        lesson.findViewById(R.id.item_couser_playback).performClick();
        PolyvCloudClassVodActivity replay = launch(PolyvCloudClassVodActivity.class, awaitNext(trip, PolyvCloudClassVodActivity.class));
        assertEquals("回放：/video/102.mp4", text(replay, R.id.polyv_vod_video));
    }

    @Test
    public void aCourseIsSuspendedAndALessonRescheduledFromTheSearchField() {
        MainActivity main = signIn("13800000001", "123456", true);
        SearchActivity search = search(main);
        StopLearningActivity suspend = searchFor(search, "休学", StopLearningActivity.class);
        // Taps the course field and confirms the first choice of its picker.
        choose(suspend.findViewById(R.id.activity_stop_learning_curriculum));
        suspend.findViewById(R.id.activity_stop_learning_date).performClick();
        // DatePicker months count from zero, so (2027, 0, 15) is 15 January 2027, the date checked
        // against the stored endtime below.
        datePicker((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(2027, 0, 15);
        // A null field taps nothing and only confirms the date dialog that is already open.
        choose(null);
        submit(suspend, R.id.activity_stop_learning_reason, "生病住院", R.id.activity_stop_learning_summary);

        ShiftActivity shift = searchFor(search, "调课", ShiftActivity.class);
        choose(shift.findViewById(R.id.activity_shift_curriculum));
        choose(shift.findViewById(R.id.activity_shift_adjust_curriculum));
        submit(shift, R.id.activity_shift_reason, "出差", R.id.activity_shift_summary);
        List<JsonObject> requests = server.store.rows("requests");
        // Requests are stored in the order they were sent, so row 0 is the suspension and row 1
        // the reschedule; endtime is in seconds, hence the division of the millis by 1000.
        assertEquals("xiuxue 1 生病住院 " + Store.millis("2027-01-15") / 1000, fields(requests.get(0), "kind", "coursebase_id", "memo", "endtime"));
        assertEquals("tiaoke 1 101 出差", fields(requests.get(1), "kind", "coursebase_id", "coursetitle_id", "memo"));
    }

    @Test
    public void myCollectionsListTheCollectedOpenClassAndCourseAndOneIsUncollected() {
        for (String[] collected : new String[][]{{"2", "51"}, {"3", "2"}}) {
            // Two collections for user 1, added before sign-in: type "2" target "51" lists as the
            // open class and type "3" target "2" as the course, as the store checks at the end
            // confirm.
            server.store.table("collections").add(Store.obj("user_id", "1", "type", collected[0], "target", collected[1], "dt", Store.now()));
        }
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        main.findViewById(R.id.fragment_mt_shoucang).performClick();
        MyCollectionActivity collections = launch(MyCollectionActivity.class, awaitNext(main, MyCollectionActivity.class));
        RecyclerView opens = page(collections, MyCollectionOpenFragment.class).getView().findViewById(R.id.fragment_myorder_all);
        assertEquals("公开课：静物素描", text(opens.getChildAt(0), R.id.item_hoem_open_iv_name));
        // Switches the collection screen's tab to 正式课 so its course fragment is the page that gets
        // read.
        tap(collections.findViewById(R.id.activity_main_btabs), "正式课");
        RecyclerView courses = page(collections, MyCollectionVipFragment.class).getView().findViewById(R.id.fragment_myorder_all);
        assertEquals("素描进阶班", text(courses.getChildAt(0), R.id.item_hoem_open_iv_name));

        courses.getChildAt(0).findViewById(R.id.item_hoem_open_iv_collection).performClick();
        run();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The uncollected course is no longer among the shown rows.
        assertNull(findShown(courses, "素描进阶班"));
        // Only the course's collection row is removed; the open class's row, type "2" target "51",
        // stays.
        assertNull(server.store.collection("1", "3", "2"));
        assertEquals("51", Store.s(server.store.collection("1", "2", "51"), "target"));
    }

    /**
     * Joins the values of the keys with single spaces and no leading space; ("kind", "memo") gives
     * "xiuxue 生病住院".
     */
    private static String fields(JsonObject row, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(out.length() > 0 ? " " : "").append(Store.s(row, key));
        }
        return out.toString();
    }

    /** The date picker in the view. */
    private static DatePicker datePicker(ViewGroup view) {
        // Searches depth first and returns the first DatePicker met, or null if the tree has none.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            DatePicker found = child instanceof DatePicker ? (DatePicker) child : child instanceof ViewGroup ? datePicker((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the field (if any) and confirms the first choice of the picker that shows. */
    private void choose(View field) {
        // With no field, no tap and no run happen; only the latest dialog is confirmed.
        if (field != null) {
            field.performClick();
            run();
        }
        // The confirm button is found by its text 确定 in the latest dialog's window.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Fills in the form's reason and summary and submits it, which the backend takes. */
    private void submit(Activity form, int reason, String why, int summary) {
        type(form, reason, why);
        // Both forms get the same summary text.
        type(form, summary, "学完了线条");
        // Both forms' submit buttons carry this same id.
        form.findViewById(R.id.activity_payment_success_queding).performClick();
        run();
        // The toast shows that the backend took the request; the rows themselves are checked by
        // the caller.
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** Types the keyword in the search field and taps 搜索: the screen that opens. */
    private <A extends Activity> A searchFor(SearchActivity search, String keyword, Class<A> screen) {
        type(search, R.id.fragment_home_top_rl_search, keyword);
        // Taps the title bar's right-hand button, which runs the search for the typed keyword.
        search.findViewById(R.id.activity_tv_right_title).performClick();
        return launch(screen, awaitNext(search, screen));
    }

    /** The home page's search field. */
    private SearchActivity search(MainActivity main) {
        // The search field sits on the home fragment, whose view must exist for the tap.
        page(main, HomeFragment.class).getView().findViewById(R.id.fragment_home_top_rl_search).performClick();
        return launch(SearchActivity.class, awaitNext(main, SearchActivity.class));
    }

    /** 我的 → 我的课程. */
    private MyTripActivity myCourses() {
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        // This entry under 我的 opens the list of my courses.
        main.findViewById(R.id.fragment_mt_shiting).performClick();
        return launch(MyTripActivity.class, awaitNext(main, MyTripActivity.class));
    }

    /** The lesson at the index of my first course's lesson list that the button (on demand or 正式课) opens. */
    private View lesson(MyTripActivity trip, int button, int index) {
        RecyclerView courses = trip.findViewById(R.id.frgament_curriculum_vip_my_rl);
        // The button lives in the first course's row; run lets its lesson list load before a row
        // is read.
        courses.getChildAt(0).findViewById(button).performClick();
        run();
        return ((RecyclerView) courses.getChildAt(0).findViewById(R.id.frgament_curriculum_content)).getChildAt(index);
    }

    /** Picks a search type in the menu under the search field. */
    private void pick(SearchActivity search, int type) {
        search.findViewById(R.id.activity_search_title).performClick();
        // The type menu is a popup window, so it is reached through the application's shadow, not
        // the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
    }

    /** The first row that the result screen lists. */
    private static View firstOf(SearchResultActivity results) {
        // Takes the first child of the result list, the row shown at the top.
        return ((RecyclerView) results.findViewById(R.id.activity_search_result_rl)).getChildAt(0);
    }
}
