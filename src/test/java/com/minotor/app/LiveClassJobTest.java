package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.google.gson.JsonObject;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTripActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Live classes: a signed-in user enters the live lesson of a course bought, from "my courses",
 * and a teacher's free trial lesson, from the teacher's page; the room tells whether the channel
 * is live, shows its tabs and the chat; and a lesson of a course not bought is refused where a
 * notice would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        LoginActivity.instance = null;
        PolyvApiManager.setLiveStatus(null);
        EventBus.getDefault().removeAllStickyEvents();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PolyvApiManager.setLiveStatus(null);
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void theLessonOnNowOfABoughtCourseOpensTheLiveRoomWhereChatMessagesShow() {
        // Lesson 102 of course 1, which user 1 bought, runs from half an hour ago.
        JsonObject lesson = server.store.byId("courses", "1").getAsJsonArray("lessons").get(1).getAsJsonObject();
        lesson.addProperty("starttm", Store.time(System.currentTimeMillis() - 1800_000L));
        lesson.addProperty("endtm", Store.time(System.currentTimeMillis() + 3600_000L));
        MainActivity main = signIn("13800000001", "123456");
        tab(main, "我的");
        main.findViewById(R.id.fragment_mt_shiting).performClick();
        MyTripActivity trip = launch(MyTripActivity.class, next(main, MyTripActivity.class));
        RecyclerView courses = trip.findViewById(R.id.frgament_curriculum_vip_my_rl);
        until(() -> courses.getChildCount() > 0);
        assertEquals("素描基础班", text(courses.getChildAt(0), R.id.item_course_title));
        courses.getChildAt(0).findViewById(R.id.course_vip).performClick();
        run();
        RecyclerView lessons = courses.getChildAt(0).findViewById(R.id.frgament_curriculum_content);
        View onNow = lessons.getChildAt(1);
        assertEquals("几何体明暗", text(onNow, R.id.item_couser_name));
        assertEquals("正在直播", text(onNow, R.id.item_couser_playback));

        // The live-video service says the channel isn't live: the room says so.
        onNow.findViewById(R.id.item_couser_playback).performClick();
        PolyvCloudClassHomeActivity room = launch(PolyvCloudClassHomeActivity.class, next(trip, PolyvCloudClassHomeActivity.class));
        assertEquals("暂未开播", text(room.getWindow().getDecorView(), R.id.polyv_live_status));
        room.finish();

        PolyvApiManager.setLiveStatus("live,ppt");
        onNow.findViewById(R.id.item_couser_playback).performClick();
        room = launch(PolyvCloudClassHomeActivity.class, next(trip, PolyvCloudClassHomeActivity.class));
        View screen = room.getWindow().getDecorView();
        assertEquals("直播中", text(screen, R.id.polyv_live_status));
        assertEquals("[聊天, 私聊, 讲师, 在线]", texts(screen.findViewById(R.id.polyv_tab_bar), new ArrayList<>()).toString());
        ((TextView) screen.findViewById(R.id.polyv_chat_input)).setText("老师好");
        screen.findViewById(R.id.polyv_chat_send).performClick();
        run();
        RecyclerView chat = screen.findViewById(R.id.polyv_chat_list);
        assertEquals(1, chat.getAdapter().getItemCount());
        assertTrue(texts(chat, new ArrayList<>()).toString(), texts(chat, new ArrayList<>()).contains("老师好"));
    }

    @Test
    public void aNoticeOfALessonNotBoughtOffersTheAuditionInsteadOfTheRoom() {
        signIn("13800000001", "123456");
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notice_type", "2").putExtra("notice_id", "202");
        MainActivity main = launch(MainActivity.class, notice);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_dialog_message_confirm).performClick();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(i.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(main, AuditionPlayActivity.class).toString()));
        assertFalse(started.toString(), started.contains(new ComponentName(main, PolyvCloudClassHomeActivity.class).toString()));
    }

    @Test
    public void theTrialLessonOnNowIsEnteredFromItsTeachersPageOnTheHomePage() {
        // Lesson 301, the free trial of 张老师's course 3, runs from half an hour ago.
        JsonObject lesson = server.store.byId("courses", "3").getAsJsonArray("lessons").get(0).getAsJsonObject();
        lesson.addProperty("starttm", Store.time(System.currentTimeMillis() - 1800_000L));
        lesson.addProperty("endtm", Store.time(System.currentTimeMillis() + 3600_000L));
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView teachers = main.findViewById(R.id.activity_fragment_rv);
        assertEquals("张老师", texts(teachers.getChildAt(0), new ArrayList<>()).get(0));
        teachers.getChildAt(0).performClick();
        TeacherDetailsActivity teacher = launch(TeacherDetailsActivity.class, next(main, TeacherDetailsActivity.class));
        View screen = teacher.getWindow().getDecorView();
        assertEquals("动态线", text(screen, R.id.teacher_details_zs_st_title));
        assertEquals("正在直播", text(screen, R.id.teacher_zbzt));
        assertEquals(Store.s(lesson, "starttm").substring(11) + "~" + Store.s(lesson, "endtm").substring(11), text(screen, R.id.teacher_zbsj));

        PolyvApiManager.setLiveStatus("live,ppt");
        teacher.findViewById(R.id.teacher_details_zs_st).performClick();
        PolyvCloudClassHomeActivity room = launch(PolyvCloudClassHomeActivity.class, next(teacher, PolyvCloudClassHomeActivity.class));
        assertEquals("直播中", text(room.getWindow().getDecorView(), R.id.polyv_live_status));
    }

    /** Signs in on the login screen as a user does; the app then opens MainActivity. */
    private static MainActivity signIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.item_myorder_delete_selcet)).setChecked(true);
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
        return launch(MainActivity.class, next(login, MainActivity.class));
    }

    private static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        run();
        return activity;
    }

    /** The screen that from opens next, once the backend's reply has come. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        ComponentName screen = new ComponentName(from, expected);
        until(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.equals(shadowOf(from).peekNextStartedActivity().getComponent()));
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the bottom tab that shows the label. */
    private static void tab(MainActivity main, String label) {
        List<View> found = new ArrayList<>();
        main.findViewById(R.id.activity_main_btabs).findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        run();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds, as long as the backend may take to answer. */
    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            run();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper through two seconds of app time, giving the backend's replies time to come. */
    private static void run() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
