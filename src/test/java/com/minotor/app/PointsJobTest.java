package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.minotor.app.activity.ExchangeCoreActivity;
import com.minotor.app.activity.ExchangeRecordsActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.LuckDrawActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyIntegralActivity;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The points screen of a signed-in user (120 points, 300 earned in all): the daily sign-in, an
 * exchange of goods and its record, and the lucky draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsJobTest {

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
    public void theDailySignInRaisesThePointsOnceADay() {
        signIn();
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        assertEquals("120", text(points, R.id.integral_keyong));
        View days = points.findViewById(R.id.rclv_sign_in);
        tap(days, "1"); // today is day 1 of a new cycle
        assertEquals("125", text(points, R.id.integral_keyong));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the sign-in's draw offer
        ShadowDialog.getLatestDialog().findViewById(R.id.luck_draw_close).performClick();
        tap(days, "1");
        assertEquals("125", text(points, R.id.integral_keyong));
        assertEquals(125, user().get("integral").getAsInt());

        // Opened again, the screen shows the backend's totals.
        points = launch(MyIntegralActivity.class, null);
        assertEquals("125 305", text(points, R.id.integral_keyong) + " " + text(points, R.id.integral_zong));
        assertEquals("今日累计:5分", text(points, R.id.integral_ranking_tv));
    }

    @Test
    public void exchangingGoodsLowersTheBalanceAndAddsARecord() {
        signIn();
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        points.findViewById(R.id.toactivity_exchange).performClick();
        ExchangeCoreActivity exchange = launch(ExchangeCoreActivity.class, next(points, ExchangeCoreActivity.class));
        assertEquals("我的积分：120", text(exchange, R.id.my_integral));
        View goods = find(exchange.findViewById(R.id.exchange_core_goods), "素描铅笔套装");
        ((View) goods.getParent()).findViewById(R.id.item_discount).performClick();
        run();
        View address = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) address.findViewById(R.id.address_name)).setText("李小画");
        ((EditText) address.findViewById(R.id.address_phone)).setText("13800000001");
        ((EditText) address.findViewById(R.id.address_address)).setText("天河区画室路1号");
        address.findViewById(R.id.confirm_submission).performClick();
        run();
        assertEquals("我的积分：20", text(exchange, R.id.my_integral));
        assertEquals(20, user().get("integral").getAsInt());

        points.findViewById(R.id.image_banner_fenxiang).performClick();
        run();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_search_more_two).performClick();
        ExchangeRecordsActivity records = launch(ExchangeRecordsActivity.class, next(points, ExchangeRecordsActivity.class));
        List<String> rows = texts(records.findViewById(R.id.fragment_myorder_all), new ArrayList<>());
        assertEquals(rows.toString(), "素描铅笔套装", rows.get(0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rows.get(1));
    }

    @Test
    public void aDrawCostsThePointsOfTheRulesAndShowsAPrizeOfTheStore() {
        signIn();
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        points.findViewById(R.id.toactivity_luck_draw).performClick();
        LuckDrawActivity draw = launch(LuckDrawActivity.class, next(points, LuckDrawActivity.class));
        assertEquals("120", text(draw, R.id.my_jifen_number));
        tap(draw.findViewById(R.id.lrv_get_prize), "立即抽奖\n20积分/次");
        run(); // the board runs round to the prize: up to 31 places, about 3.3 s
        run();
        assertEquals("100", text(draw, R.id.my_jifen_number));
        assertEquals(100, user().get("integral").getAsInt());

        List<JsonObject> won = server.store.rows("my_prizes");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (won.isEmpty()) { // 谢谢参与
            assertNotNull(dialog.findViewById(R.id.luck_success_new));
        } else {
            assertEquals(1, won.size());
            assertNotNull(dialog.findViewById(R.id.luck_draw_context_iv));
            assertEquals(Collections.singletonList(won.get(0).get("title").getAsString()),
                    texts(draw.findViewById(R.id.item_lick_draw_list), new ArrayList<>()));
        }
    }

    private JsonObject user() {
        return server.store.byId("users", "1");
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
