package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.google.gson.JsonObject;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTripActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.fragment.OnlineStudentFragment;
import com.minotor.app.fragment.TeacherDetailsFragment;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Live classes: a signed-in user enters the live lesson of a course bought, from "my courses",
 * and a teacher's free trial lesson, from the teacher's page; the room tells whether the channel
 * is live, shows its tabs, the chat, the lesson's teacher and who is online; and a lesson of a
 * course not bought is refused where a notice would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobTest extends JobTestBase {

    @Override
    protected void clearStatics() {
        LoginActivity.instance = null;
    }

    @After
    public void clearLiveStatus() {
        PolyvApiManager.setLiveStatus(null);
    }

    @Test
    public void theLessonOnNowOfABoughtCourseOpensTheLiveRoomWhereChatMessagesShow() {
        // Lesson 102 of course 1, which user 1 bought, runs from half an hour ago.
        onNow("1", 1);
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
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
        assertEquals("暂未开播", text(room, R.id.polyv_live_status));
        room.finish();

        PolyvApiManager.setLiveStatus("live,ppt");
        onNow.findViewById(R.id.item_couser_playback).performClick();
        room = launch(PolyvCloudClassHomeActivity.class, next(trip, PolyvCloudClassHomeActivity.class));
        View screen = room.getWindow().getDecorView();
        assertEquals("直播中", text(screen, R.id.polyv_live_status));
        assertEquals("[聊天, 私聊, 讲师, 在线]", allTexts(screen.findViewById(R.id.polyv_tab_bar), new ArrayList<>()).toString());
        type(room, R.id.polyv_chat_input, "老师好");
        screen.findViewById(R.id.polyv_chat_send).performClick();
        run();
        RecyclerView chat = screen.findViewById(R.id.polyv_chat_list);
        assertEquals(1, chat.getAdapter().getItemCount());
        assertTrue(allTexts(chat, new ArrayList<>()).toString(), allTexts(chat, new ArrayList<>()).contains("老师好"));

        // 讲师: the lesson's teacher, with the two works of his own and the three of his course's students.
        View tabs = screen.findViewById(R.id.polyv_tab_bar);
        tap(tabs, "讲师");
        View teacherTab = page(room, TeacherDetailsFragment.class).getView();
        until(() -> "张老师".equals(text(teacherTab, R.id.techaer_name)));
        assertEquals(2, ((RecyclerView) teacherTab.findViewById(R.id.home_gridview_vip)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) teacherTab.findViewById(R.id.teacher_details_student)).getAdapter().getItemCount());

        // 在线: the students in the lesson's room, their count in the tab's title.
        tap(tabs, "在线");
        RecyclerView online = page(room, OnlineStudentFragment.class).getView().findViewById(R.id.fragment_myorder_all);
        until(() -> online.getChildCount() == 3);
        assertEquals("[李小画, 王设计, 新同学]", allTexts(online, new ArrayList<>()).toString());
        assertEquals("[聊天, 私聊, 讲师, 在线(3)]", allTexts(tabs, new ArrayList<>()).toString());
    }

    @Test
    public void aNoticeOfALessonNotBoughtOffersTheAuditionInsteadOfTheRoom() {
        signIn("13800000001", "123456", false);
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notice_type", "2").putExtra("notice_id", "202");
        MainActivity main = launch(MainActivity.class, notice);
        // The offer, among the dialogs the home page shows too (the sign-in calendar).
        Dialog[] offer = new Dialog[1];
        until(() -> (offer[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.tv_dialog_message_confirm) != null).findFirst().orElse(null)) != null);
        offer[0].findViewById(R.id.tv_dialog_message_confirm).performClick();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(i.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(main, AuditionPlayActivity.class).toString()));
        assertFalse(started.toString(), started.contains(new ComponentName(main, PolyvCloudClassHomeActivity.class).toString()));
        AuditionPlayActivity audition = launch(AuditionPlayActivity.class, new Intent(main, AuditionPlayActivity.class));
        RecyclerView packages = audition.findViewById(R.id.activity_order_additional);
        assertEquals("9.9元3天", text(packages.getChildAt(0), R.id.item_order_addition_tv));
    }

    @Test
    public void theTrialLessonOnNowIsEnteredFromItsTeachersPageOnTheHomePage() {
        // Lesson 301, the free trial of 张老师's course 3, runs from half an hour ago.
        JsonObject lesson = onNow("3", 0);
        MainActivity main = signIn("13800000001", "123456", false);
        until(() -> ((RecyclerView) main.findViewById(R.id.activity_fragment_rv)).getChildCount() > 0);
        RecyclerView teachers = main.findViewById(R.id.activity_fragment_rv);
        assertEquals("张老师", allTexts(teachers.getChildAt(0), new ArrayList<>()).get(0));
        teachers.getChildAt(0).performClick();
        TeacherDetailsActivity teacher = launch(TeacherDetailsActivity.class, next(main, TeacherDetailsActivity.class));
        assertEquals("动态线", text(teacher, R.id.teacher_details_zs_st_title));
        assertEquals("正在直播", text(teacher, R.id.teacher_zbzt));
        assertEquals(Store.s(lesson, "starttm").substring(11, 16) + "~" + Store.s(lesson, "endtm").substring(11, 16), text(teacher, R.id.teacher_zbsj));

        PolyvApiManager.setLiveStatus("live,ppt");
        teacher.findViewById(R.id.teacher_details_zs_st).performClick();
        PolyvCloudClassHomeActivity room = launch(PolyvCloudClassHomeActivity.class, next(teacher, PolyvCloudClassHomeActivity.class));
        assertEquals("直播中", text(room, R.id.polyv_live_status));
    }

    /** Makes the course's lesson at index run from half an hour ago to an hour from now. */
    private JsonObject onNow(String course, int index) {
        JsonObject lesson = server.store.byId("courses", course).getAsJsonArray("lessons").get(index).getAsJsonObject();
        lesson.addProperty("starttm", Store.time(System.currentTimeMillis() - 1800_000L));
        lesson.addProperty("endtm", Store.time(System.currentTimeMillis() + 3600_000L));
        return lesson;
    }

    /** The screen that from opens next, once the backend's reply has come. */
    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        ComponentName screen = new ComponentName(from, expected);
        until(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.equals(shadowOf(from).peekNextStartedActivity().getComponent()));
        return shadowOf(from).getNextStartedActivity();
    }
}
