package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.minotor.app.activity.GuidePageActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.StartActivity;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.UserAgreementDialogs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the launcher: the user agreement on a first start, the guide page, MainActivity
 * with the painting college's tabs, a later start, the college switch from the home page's title
 * and back; and a refused agreement.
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

        // The home page's title opens the college popup; the occupation college's home has its own.
        switchCollege(main, "职业学院");
        assertEquals("[首页, 学习, 课程, 题库, 我的]", tabs(main).toString());
        switchCollege(main, "美术学院");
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
