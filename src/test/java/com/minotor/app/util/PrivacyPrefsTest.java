package com.minotor.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The agreement gate that StartActivity reads before it lets the app start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPrefsTest {

    @Test
    public void agreementIsOffUntilRecordedAndThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PrivacyPrefs.getInstance(context).isPrivacyAgreed());

        PrivacyPrefs.getInstance(context).setPrivacyAgreed(true);

        assertTrue(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreement", false));
    }
}
