package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.minotor.app.activity.GuidePageActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.StartActivity;
import com.minotor.app.event.TextHolder;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.UserAgreementDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the launcher: the user agreement on a first start, the guide page, MainActivity
 * with the painting college's tabs, a later start, the college switch; and a refused agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobTestBase {

    @Test
    public void agreeingLeadsThroughTheGuideToTheMainTabsAndALaterStartGoesStraightThere() {
        StartActivity start = launch(StartActivity.class, launcherIntent());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.sign_ok).performClick();
        run();
        assertTrue(PrivacyPrefs.getInstance(start).isPrivacyAgreed());
        assertTrue(start.isFinishing());

        GuidePageActivity guide = launch(GuidePageActivity.class, next(start, GuidePageActivity.class));
        guide.findViewById(R.id.activity_guide_page_bt).performClick();
        MainActivity main = launch(MainActivity.class, next(guide, MainActivity.class));
        assertEquals("[首页, 作业, 课程, 消息, 我的]", tabs(main).toString());

        StartActivity later = launch(StartActivity.class, launcherIntent());
        next(later, MainActivity.class);
        assertNull(later.getSupportFragmentManager().findFragmentByTag(UserAgreementDialogs.UserAgreementDialog.class.getName()));

        // The painting college's home has no college popup; the event is posted as HomeFragment's is.
        EventBus.getDefault().postSticky(new TextHolder("occupationCollege"));
        run();
        assertEquals("[首页, 学习, 课程, 题库, 我的]", tabs(main).toString());

        // The occupation college's home opens the popup from its title; its first item is the
        // painting college.
        main.findViewById(R.id.activity_tv_cen_title_ll).performClick();
        run();
        RecyclerView colleges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.activity_course_rl);
        colleges.getChildAt(0).performClick();
        run();
        assertEquals("[首页, 作业, 课程, 消息, 我的]", tabs(main).toString());
    }

    @Test
    public void refusingClosesTheAppAndRecordsNothing() {
        StartActivity start = launch(StartActivity.class, launcherIntent());

        ShadowDialog.getLatestDialog().findViewById(R.id.sign_no).performClick();
        run();

        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreement", false));
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The texts that the bottom tab row shows. */
    private static List<String> tabs(MainActivity main) {
        return texts(main.findViewById(R.id.activity_main_btabs), new ArrayList<>());
    }
}
