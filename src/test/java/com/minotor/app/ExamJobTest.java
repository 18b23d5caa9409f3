package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OccupationExaminationActivity;
import com.minotor.app.activity.OccupationExaminationDetailsActivity;
import com.minotor.app.activity.OccupationExaminationReportActivity;
import com.minotor.app.activity.OccupationMyQuestionActivity;
import com.minotor.app.event.TextHolder;
import com.minotor.app.fragment.OccupationDataQuestionFragment;
import com.minotor.app.fragment.OccupationMyFragment;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.BaseDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vocational college's question bank: a signed-in user opens a past paper from the 题库 tab,
 * answers it by tapping the options, hands it in, reads the score the backend gave, and finds the
 * attempt in 我的题库.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        // Each test is a new process on a device; Robolectric keeps the app's statics between tests.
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
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void aPaperAnsweredByTappingIsScoredByTheBackendAndListedInTheHistory() {
        MainActivity main = signIn();
        // The college switch, posted as the home page's college popup posts it.
        EventBus.getDefault().postSticky(new TextHolder("occupationCollege"));
        run();
        View tabs = main.findViewById(R.id.activity_main_btabs);
        tap(tabs, "题库");
        View bank = fragment(main, OccupationDataQuestionFragment.class).getView();
        tap(bank, "历年真题");
        tap(bank, "平面设计模拟考试（一）");

        OccupationExaminationDetailsActivity details =
                launch(OccupationExaminationDetailsActivity.class, next(main, OccupationExaminationDetailsActivity.class));
        assertEquals("历年真题", ((TextView) details.findViewById(R.id.examination_type)).getText().toString());
        details.findViewById(R.id.ll_bottom).performClick();
        OccupationExaminationActivity exam =
                launch(OccupationExaminationActivity.class, next(details, OccupationExaminationActivity.class));
        assertEquals("4", ((TextView) exam.findViewById(R.id.pro_max)).getText().toString());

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
        assertEquals("4", ((TextView) exam.findViewById(R.id.progress_number)).getText().toString());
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
        fragment(main, OccupationMyFragment.class).getView().findViewById(R.id.fragment_mt_jifen).performClick();
        OccupationMyQuestionActivity history =
                launch(OccupationMyQuestionActivity.class, next(main, OccupationMyQuestionActivity.class));
        List<String> rows = texts(history.findViewById(R.id.fragment_myorder_all), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("平面设计模拟考试（一）"));
        assertTrue(rows.toString(), rows.contains("总共4题  作对3题"));
    }

    /** Signs user 1 in through the login screen, as the user does; the app then opens MainActivity. */
    private static MainActivity signIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.item_myorder_delete_selcet)).setChecked(true);
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
        run();
        return launch(MainActivity.class, next(login, MainActivity.class));
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        run();
        return activity;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs the main looper through at least two seconds of app time, and on while the app's HTTP
     * client still has requests out, so that the backend's replies (and what they start) come in.
     */
    private static void run() {
        okhttp3.Dispatcher calls = f.h.a.b.k().client().dispatcher();
        for (int i = 0, quiet = 0; i < 20 || quiet < 3 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Taps the shown view that reads text (or the row or tab that holds it), then lets the app run. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not shown in " + texts(root, new ArrayList<>()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
