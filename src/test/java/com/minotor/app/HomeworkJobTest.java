/*
 * Runs a student's homework flows through the 我的 and 作业 tabs and checks both the screens and the
 * rows the server's store keeps. Pictures come from PictureSelector, which the tests feed through
 * pick and which is emptied again after each test. The two publishing tests start from different
 * screens but end the same way: a works row for homework "2" by uid "1", shown first in
 * MyTaskActivity's handed-in list. The class overrides next, so every screen hand-off here goes
 * through awaitNext.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.JobPublishActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.OperationalRequirementsActivity;
import com.minotor.app.activity.SelectClassActivity;
import com.minotor.app.activity.SelectCourseActivity;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.MyTaskAlreadyFragment;
import com.minotor.app.fragment.MyTaskNotFragment;
import com.minotor.app.fragment.WorksFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A student's homework: the task list, a task's requirements, publishing a picture for it, the
 * submitted list, and liking and commenting on the work; the works wall of the 作业 tab by course,
 * with a homework's handed-in works; handing in from that tab by picking class and lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest extends JobTestBase {

    @After
    public void clearPicker() {
        // Leaves the picker with an empty list after every test, so pictures queued by pick in one
        // test cannot reach a later one.
        PictureSelector.offer(Collections.emptyList());
    }

    @Test
    public void aStudentPublishesAPictureForATaskThenLikesAndCommentsOnIt() throws Exception {
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        page(main, MyFragment.class).getView().findViewById(R.id.fragment_mt_vip).performClick();
        MyTaskActivity tasks = launch(MyTaskActivity.class, next(main, MyTaskActivity.class));
        // The task is the first row of the 未提交 tab's list, read from that tab's fragment.
        tap(tasks.findViewById(R.id.activity_main_btabs), "未提交");
        // The lesson "几何体明暗" of the user's course has homework not handed in yet.
        View task = ((RecyclerView) page(tasks, MyTaskNotFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("#几何体明暗#", text(task, R.id.fragment_works_tv_yaoqiu));
        // The dates depend on when the test runs, so only their shape is checked.
        assertTrue(text(task, R.id.item_works_details_tv_2).matches("作业时间：\\d{4}-\\d{2}-\\d{2}~\\d{4}-\\d{2}-\\d{2}"));
        task.performClick();

        OperationalRequirementsActivity requirements = launch(OperationalRequirementsActivity.class,
                next(tasks, OperationalRequirementsActivity.class));
        assertEquals("作业要求：画一个立方体，表现出三个面的明暗。", text(requirements, R.id.works_ask));
        // Nothing is handed in yet, so the count is 0; the deadline is checked by shape only.
        assertTrue(text(requirements, R.id.works_ask_date).matches("已提交0份作业/截止：\\d{2}月\\d{2}日 00:00"));
        requirements.findViewById(R.id.works_add).performClick();

        // The picture comes from the picker; the upload's path is what the work keeps.
        JobPublishActivity publish = launch(JobPublishActivity.class, next(requirements, JobPublishActivity.class));
        assertEquals("几何体明暗", text(publish, R.id.job_works_course_title));
        // The picture is picked and the memo typed before completing. Completing returns to
        // MyTaskActivity, launched here as after.
        pick(publish, "cube.png");
        type(publish, R.id.activity_feddback_et, "三个面的明暗");
        publish.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        MyTaskActivity after = launch(MyTaskActivity.class, next(publish, MyTaskActivity.class));

        JsonObject work = server.store.find("works", "homework_id", "2");
        // The new work is found by its homework id "2"; its uid "1" and its memo are the values
        // the assertions expect.
        assertEquals("1", Store.s(work, "uid"));
        assertEquals("三个面的明暗", Store.s(work, "memo"));
        String image = work.getAsJsonArray("images").get(0).getAsString();
        // The image must be an upload path that is also a key of the store's files, so the picked
        // file was uploaded before the work was saved.
        assertTrue(image, image.startsWith("/uploaded/files/") && server.store.files.containsKey(image));
        // The handed-in tab's first row shows the memo, and clicking it opens the work's details.
        View done = ((RecyclerView) page(after, MyTaskAlreadyFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("三个面的明暗", text(done, R.id.fragment_works_recommend_content));
        done.performClick();

        // Liking and commenting on the work in its details.
        DetailsWorksActivity details = launch(DetailsWorksActivity.class, next(after, DetailsWorksActivity.class));
        // A work created moments ago shows 刚刚 as its time.
        assertEquals("刚刚", text(details, R.id.fragment_works_recommend_data));
        details.findViewById(R.id.fragment_works_recommend_dianzan_ll).performClick();
        run();
        // Liking makes the encourage line visible with the liker's name, 李小画.
        assertTrue(details.findViewById(R.id.activity_detils_works_encourage_tv).isShown());
        assertEquals("点赞 李小画觉得赞", text(details, R.id.activity_detils_works_encourage_tv));
        type(details, R.id.layout_comment_et, "再加强对比");
        details.findViewById(R.id.tv_send).performClick();
        run();
        // The comment is listed as name：text, and the store holds exactly one comment.
        assertTrue(texts(details.findViewById(R.id.activity_detils_works_rl), new ArrayList<>()).contains("李小画：再加强对比"));
        assertEquals(1, server.store.rows("comments").size());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theWorksWallListsACoursesWorksAndAWorksHomeworkListsWhatWasHandedIn() {
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "作业");
        View wall = page(main, WorksFragment.class).getView();
        List<String> shown = texts(wall, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王设计", "第一次交作业", "李小画", "线条练习")));
        tap(wall, "色彩");
        // The 色彩 course has no works, so the wall shows 暂无数据; tapping 素描 brings the works back
        // before one is opened.
        assertTrue(texts(wall, new ArrayList<>()).contains("暂无数据"));
        tap(wall, "素描");

        // The requirements of the homework that 李小画's work was handed in for, with both works of it.
        tap(wall, "来自-线条与排线-李小画");
        OperationalRequirementsActivity requirements = launch(OperationalRequirementsActivity.class,
                next(main, OperationalRequirementsActivity.class));
        assertEquals("作业要求：用排线画一组由深到浅的明暗渐变。", text(requirements, R.id.works_ask));
        // Two works were handed in for this homework, and the list shows their authors in this
        // order.
        assertTrue(text(requirements, R.id.works_ask_date).startsWith("已提交2份作业"));
        assertEquals(Arrays.asList("王设计", "李小画"), names(requirements.findViewById(R.id.fragment_myorder_all)));

        // Once the homework is withdrawn, its requirements page says so.
        server.store.remove("homeworks", server.store.byId("homeworks", Store.s(server.store.find("works", "memo", "线条练习"), "homework_id")));
        tap(wall, "来自-线条与排线-李小画");
        launch(OperationalRequirementsActivity.class, next(main, OperationalRequirementsActivity.class));
        assertEquals("该课程暂无作业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeworkIsHandedInFromTheWorksTabByPickingClassAndLesson() throws Exception {
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "作业");
        page(main, WorksFragment.class).getView().findViewById(R.id.works_add).performClick();
        SelectClassActivity classes = launch(SelectClassActivity.class, next(main, SelectClassActivity.class));
        // The class is chosen first and then a lesson of it; publish shows both, along with the
        // lesson's requirement text.
        tap(classes.findViewById(R.id.activity__rv), "素描基础班");
        SelectCourseActivity lessons = launch(SelectCourseActivity.class, next(classes, SelectCourseActivity.class));
        tap(lessons.findViewById(R.id.activity__rv), "几何体明暗");
        JobPublishActivity publish = launch(JobPublishActivity.class, next(lessons, JobPublishActivity.class));
        assertEquals("素描基础班 几何体明暗 画一个立方体，表现出三个面的明暗。", text(publish, R.id.job_works_class) + " "
                + text(publish, R.id.job_works_course_title) + " " + text(publish, R.id.activity_job_tv));
        // Two pictures are picked here, so the saved work holds 2 images.
        pick(publish, "front.png", "side.png");
        type(publish, R.id.activity_feddback_et, "正面和侧面");
        publish.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        MyTaskActivity handedIn = launch(MyTaskActivity.class, next(publish, MyTaskActivity.class));

        JsonObject work = server.store.find("works", "homework_id", "2");
        assertEquals("1 正面和侧面 2", Store.s(work, "uid") + " " + Store.s(work, "memo") + " " + work.getAsJsonArray("images").size());
        View done = ((RecyclerView) page(handedIn, MyTaskAlreadyFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("正面和侧面", text(done, R.id.fragment_works_recommend_content));
    }

    /** The authors' names of the works a list shows. */
    private static List<String> names(View list) {
        List<String> out = new ArrayList<>();
        // RecyclerView counts only attached children, so just the rows that are laid out are
        // named.
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            out.add(text(((RecyclerView) list).getChildAt(i), R.id.fragment_works_recommend_name));
        }
        return out;
    }

    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        // Every next call in this class, the tests above included, returns awaitNext's result
        // instead of the base class's.
        return awaitNext(from, expected);
    }
}
