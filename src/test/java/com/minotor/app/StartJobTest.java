/*
 * Drives the app from a launcher start: the agreement dialog, the guide, MainActivity's tabs and
 * the college switch, and a refused agreement. It also covers an update download handed to the
 * installer, each main tab's page, and push notice taps. Each screen is launched from the intent
 * the one before it started. Edits to server.store before sign-in set up the version offer. In the
 * push test, SpUtils and ActivityStack set up an app that was started before but is not running.
 */
package com.minotor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.GuidePageActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.StartActivity;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.fragment.CurriculumFragment;
import com.minotor.app.fragment.HomeFragment;
import com.minotor.app.fragment.MessageHomeFragment;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.WorksFragment;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.UserAgreementDialogs;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the launcher: the user agreement on a first start, the guide page, MainActivity
 * with the painting college's tabs, a later start, the college switch from the home page's title
 * and back; a newer version offered, downloaded and handed to the installer, and each tab's page;
 * a push notice's tap with the app running and not; and a refused agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobTestBase {

    @Test
    public void agreeingLeadsThroughTheGuideToTheMainTabsAndALaterStartGoesStraightThere() {
        // On a fresh install the launch shows the agreement dialog.
        StartActivity start = launch(StartActivity.class, launcherIntent());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.sign_ok).performClick();
        run();
        assertTrue(PrivacyPrefs.getInstance(start).isPrivacyAgreed());
        // Agreeing stores the privacy flag and finishes StartActivity, which has started the
        // guide.
        assertTrue(start.isFinishing());

        GuidePageActivity guide = launch(GuidePageActivity.class, next(start, GuidePageActivity.class));
        guide.findViewById(R.id.activity_guide_page_bt).performClick();
        MainActivity main = launch(MainActivity.class, next(guide, MainActivity.class));
        assertEquals("[首页, 作业, 课程, 消息, 我的]", tabs(main).toString());

        // A second launch after agreeing goes straight to MainActivity and adds no agreement
        // dialog fragment.
        StartActivity later = launch(StartActivity.class, launcherIntent());
        next(later, MainActivity.class);
        assertNull(later.getSupportFragmentManager().findFragmentByTag(UserAgreementDialogs.UserAgreementDialog.class.getName()));

        // The home page's title opens the college popup; the occupation college's home has its own.
        switchCollege(main, "职业学院");
        // The occupation college replaces 作业 and 消息 with 学习 and 题库; switching back restores the
        // painting college's row.
        assertEquals("[首页, 学习, 课程, 题库, 我的]", tabs(main).toString());
        switchCollege(main, "美术学院");
        assertEquals("[首页, 作业, 课程, 消息, 我的]", tabs(main).toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewerVersionIsDownloadedAndInstalledAndEachTabShowsItsPage() throws Exception {
        JsonObject version = server.store.db.getAsJsonObject("app_version");
        version.addProperty("version", "2.2.0");
        // Raising the store's version to 2.2.0, code 220, before sign-in makes the app offer an
        // update.
        version.addProperty("versionCode", 220);
        MainActivity main = signIn("13800000001", "123456", true);
        // The update dialog is picked from all shown dialogs by its update button.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.update_bt) != null).findFirst().get();
        assertEquals("星桥学堂APP\n全新版本2.2.0正式上线", text(update.getWindow().getDecorView(), R.id.update_verson));
        update.findViewById(R.id.update_bt).performClick();
        // The intent is peeked rather than taken, so it is still queued for the next line to read.
        until(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's installapk content provider, under external
        // storage.
        assertTrue(install.getData().toString(), install.getData().toString().matches("content://com.minotor.app.installapk/external/.*/app.apk"));
        // The downloaded file in the external cache matches the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/app.apk")), Files.readAllBytes(new File(main.getExternalCacheDir(), "app.apk").toPath()));
        // The update button is still shown after the installer intent is started.
        assertTrue(update.findViewById(R.id.update_bt).isShown());

        // The message page holds a tab row of the same id: the main one is the pager's sibling.
        ViewGroup pager = main.findViewById(R.id.contentViewPager);
        View row = ((ViewGroup) pager.getParent()).getChildAt(1);
        // Each entry holds a tab label, the page class it shows and a seeded text on that page. 首页
        // comes last, so the home page is reached by switching back.
        Object[][] pages = {{"作业", WorksFragment.class, "热门推荐"}, {"课程", CurriculumFragment.class, "素描基础班"},
                {"消息", MessageHomeFragment.class, "通知"}, {"我的", MyFragment.class, "李小画"}, {"首页", HomeFragment.class, "公开课：静物素描"}};
        for (Object[] tab : pages) {
            tap(row, (String) tab[0]);
            Fragment shown = page(main, (Class<Fragment>) tab[1]);
            // The visible hint marks the page that the pager made current.
            assertTrue(shown.getUserVisibleHint());
            assertNotNull((String) tab[2], findShown(shown.getView(), (String) tab[2]));
        }
    }

    @Test
    public void aNoticeTapOpensTheScreenItsTypeNamesWhetherTheAppRunsOrNot() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put("isGuidePage", true);     // the app was set up before
        ActivityStack.finishAllActivities();  // and doesn't run
        UmengNotificationClickHandler push = PushAgent.getInstance(app).getNotificationClickHandler();
        // Notice type 4 with id 1 while the app is not running: the tap starts StartActivity
        // first, which goes on to MainActivity and then to the work's details.
        push.launchApp(app, notice("4", "1"));
        StartActivity start = launch(StartActivity.class, opened(StartActivity.class));
        MainActivity main = launch(MainActivity.class, awaitNext(start, MainActivity.class));
        DetailsWorksActivity works = launch(DetailsWorksActivity.class, awaitNext(main, DetailsWorksActivity.class));
        assertEquals("2024-03-02", text(works, R.id.fragment_works_recommend_data));  // the first work's

        // With the app running, type 1 with an empty id opens MyTaskActivity directly.
        push.launchApp(app, notice("1", ""));
        MyTaskActivity tasks = launch(MyTaskActivity.class, opened(MyTaskActivity.class));
        assertEquals(1, ((ViewPager) tasks.findViewById(R.id.contentViewPager)).getCurrentItem());  // 未提交
    }

    /** A pushed notice of the type, with its id. */
    private static UMessage notice(String type, String id) {
        UMessage notice = new UMessage();
        // Map.of gives an unmodifiable map, so it is copied into a HashMap for the notice's
        // extras.
        notice.extra = new HashMap<>(Map.of("notice_type", type, "notice_id", id));
        return notice;
    }

    /** The screen that the tap opens: the newest start from the app's context (the tap starts the app first). */
    private static Intent opened(Class<? extends Activity> expected) {
        // The first intent returned is kept. The loop empties the rest of the queue so later
        // lookups start clean.
        Intent newest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the app's own start
        }
        // The kept intent must name the expected screen.
        assertEquals(expected.getName(), newest.getComponent().getClassName());
        return newest;
    }

    @Test
    public void refusingClosesTheAppAndRecordsNothing() {
        StartActivity start = launch(StartActivity.class, launcherIntent());

        // Refusing the agreement with sign_no.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_no).performClick();
        run();

        assertTrue(start.isFinishing());
        // After refusing, no further screen is started and the privacy_agreement preference stays
        // false.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreement", false));
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, the one a device's launcher starts.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The texts that the bottom tab row shows. */
    private static List<String> tabs(MainActivity main) {
        // The labels of the bottom tab row in their order.
        return texts(main.findViewById(R.id.activity_main_btabs), new ArrayList<>());
    }
}
