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
import com.luck.picture.lib.entity.LocalMedia;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.JobPublishActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.OperationalRequirementsActivity;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.MyTaskAlreadyFragment;
import com.minotor.app.fragment.MyTaskNotFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A student's homework: the task list, a task's requirements, publishing a picture for it, the
 * submitted list, and liking and commenting on the work.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest extends JobTestBase {

    @After
    public void clearPicker() {
        PictureSelector.offer(Collections.emptyList());
    }

    @Test
    public void aStudentPublishesAPictureForATaskThenLikesAndCommentsOnIt() throws Exception {
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        page(main, MyFragment.class).getView().findViewById(R.id.fragment_mt_vip).performClick();
        MyTaskActivity tasks = launch(MyTaskActivity.class, next(main, MyTaskActivity.class));
        tap(tasks.findViewById(R.id.activity_main_btabs), "未提交");
        // The lesson "几何体明暗" of the user's course has homework not handed in yet.
        View task = ((RecyclerView) page(tasks, MyTaskNotFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("#几何体明暗#", text(task, R.id.fragment_works_tv_yaoqiu));
        assertTrue(text(task, R.id.item_works_details_tv_2).matches("作业时间：\\d{4}-\\d{2}-\\d{2}~\\d{4}-\\d{2}-\\d{2}"));
        task.performClick();

        OperationalRequirementsActivity requirements = launch(OperationalRequirementsActivity.class,
                next(tasks, OperationalRequirementsActivity.class));
        assertEquals("作业要求：画一个立方体，表现出三个面的明暗。", text(requirements, R.id.works_ask));
        assertTrue(text(requirements, R.id.works_ask_date).matches("已提交0份作业/截止：\\d{2}月\\d{2}日 00:00"));
        requirements.findViewById(R.id.works_add).performClick();

        // The picture comes from the picker; the upload's path is what the work keeps.
        JobPublishActivity publish = launch(JobPublishActivity.class, next(requirements, JobPublishActivity.class));
        assertEquals("几何体明暗", text(publish, R.id.job_works_course_title));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cube.png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        PictureSelector.offer(Collections.singletonList(media));
        click(find(publish.findViewById(R.id.picrecyclerView), "+"));
        run();
        type(publish, R.id.activity_feddback_et, "三个面的明暗");
        publish.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        MyTaskActivity after = launch(MyTaskActivity.class, next(publish, MyTaskActivity.class));

        JsonObject work = server.store.find("works", "homework_id", "2");
        assertEquals("1", Store.s(work, "uid"));
        assertEquals("三个面的明暗", Store.s(work, "memo"));
        String image = work.getAsJsonArray("images").get(0).getAsString();
        assertTrue(image, image.startsWith("/uploaded/files/") && server.store.files.containsKey(image));
        View done = ((RecyclerView) page(after, MyTaskAlreadyFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("三个面的明暗", text(done, R.id.fragment_works_recommend_content));
        done.performClick();

        // Liking and commenting on the work in its details.
        DetailsWorksActivity details = launch(DetailsWorksActivity.class, next(after, DetailsWorksActivity.class));
        assertEquals("刚刚", text(details, R.id.fragment_works_recommend_data));
        details.findViewById(R.id.fragment_works_recommend_dianzan_ll).performClick();
        run();
        assertTrue(details.findViewById(R.id.activity_detils_works_encourage_tv).isShown());
        assertEquals("点赞 李小画觉得赞", text(details, R.id.activity_detils_works_encourage_tv));
        type(details, R.id.layout_comment_et, "再加强对比");
        details.findViewById(R.id.tv_send).performClick();
        run();
        assertTrue(texts(details.findViewById(R.id.activity_detils_works_rl), new ArrayList<>()).contains("李小画：再加强对比"));
        assertEquals(1, server.store.rows("comments").size());
    }

    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        return awaitNext(from, expected);
    }

    /** App time runs on while the app's HTTP client has requests out. */
    @Override
    protected void run() {
        run(true);
    }
}
