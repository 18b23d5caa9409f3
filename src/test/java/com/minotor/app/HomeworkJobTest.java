package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.JobPublishActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.OperationalRequirementsActivity;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.MyTaskAlreadyFragment;
import com.minotor.app.fragment.MyTaskNotFragment;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.BaseDialogFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A student's homework: the task list, a task's requirements, publishing a picture for it, the
 * submitted list, and liking and commenting on the work.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        for (String[] field : new String[][] {{PrivacyPrefs.class.getName(), "instance"},
                {BaseDialogFragment.class.getName(), "lastTag"}}) {
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        EventBus.getDefault().removeAllStickyEvents();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PictureSelector.offer(Collections.emptyList());
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void aStudentPublishesAPictureForATaskThenLikesAndCommentsOnIt() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        click(find(main.findViewById(R.id.activity_main_btabs), "我的"));
        run();
        page(main, MyFragment.class).getView().findViewById(R.id.fragment_mt_vip).performClick();
        MyTaskActivity tasks = launch(MyTaskActivity.class, next(main, MyTaskActivity.class));
        click(find(tasks.findViewById(R.id.activity_main_btabs), "未提交"));
        run();
        // The lesson "几何体明暗" of the user's course has homework not handed in yet.
        View task = ((RecyclerView) page(tasks, MyTaskNotFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("#几何体明暗#", text(task, R.id.fragment_works_tv_yaoqiu));
        assertTrue(text(task, R.id.item_works_details_tv_2).matches("作业时间：\\d{4}-\\d{2}-\\d{2}~\\d{4}-\\d{2}-\\d{2}"));
        task.performClick();

        OperationalRequirementsActivity requirements = launch(OperationalRequirementsActivity.class,
                next(tasks, OperationalRequirementsActivity.class));
        View screen = requirements.getWindow().getDecorView();
        assertEquals("作业要求：画一个立方体，表现出三个面的明暗。", text(screen, R.id.works_ask));
        assertTrue(text(screen, R.id.works_ask_date).matches("已提交0份作业/截止：\\d{2}月\\d{2}日 00:00"));
        requirements.findViewById(R.id.works_add).performClick();

        // The picture comes from the picker; the upload's path is what the work keeps.
        JobPublishActivity publish = launch(JobPublishActivity.class, next(requirements, JobPublishActivity.class));
        assertEquals("几何体明暗", text(publish.getWindow().getDecorView(), R.id.job_works_course_title));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cube.png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        PictureSelector.offer(Collections.singletonList(media));
        click(find(publish.findViewById(R.id.picrecyclerView), "+"));
        run();
        ((EditText) publish.findViewById(R.id.activity_feddback_et)).setText("三个面的明暗");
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
        screen = details.getWindow().getDecorView();
        assertEquals("刚刚", text(screen, R.id.fragment_works_recommend_data));
        details.findViewById(R.id.fragment_works_recommend_dianzan_ll).performClick();
        run();
        assertTrue(details.findViewById(R.id.activity_detils_works_encourage_tv).isShown());
        assertEquals("点赞 李小画觉得赞", text(screen, R.id.activity_detils_works_encourage_tv));
        ((EditText) details.findViewById(R.id.layout_comment_et)).setText("再加强对比");
        details.findViewById(R.id.tv_send).performClick();
        run();
        assertTrue(texts(details.findViewById(R.id.activity_detils_works_rl), new ArrayList<>()).contains("李小画：再加强对比"));
        assertEquals(1, server.store.rows("comments").size());
    }

    private static MainActivity signIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.item_myorder_delete_selcet).performClick();
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
        return launch(MainActivity.class, next(login, MainActivity.class));
    }

    private static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        run();
        return activity;
    }

    /**
     * The screen that the given one starts next, waiting up to ten seconds for the backend; the
     * platform's permission requests (MainActivity asks at its start) are passed over.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = null;
        for (int i = 0; i < 6 && (intent = shadowOf(from).getNextStartedActivity()) == null; i++) {
            run();
        }
        if (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return next(from, expected);
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text view that shows the given text. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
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
}
