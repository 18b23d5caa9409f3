package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.widget.BaseDialogFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * What the job tests share: the backend stand-in on a free port with app.server pointed at it, and
 * the steps of a user: opening a screen, following the screen it starts, letting app time pass,
 * signing in, finding and tapping views by their text. A test's own way of waiting for the app
 * stays explicit: it overrides run(), next() or clearStatics(), or passes a parameter.
 */
public abstract class JobTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        // Each test is a new process on a device; Robolectric keeps the app's statics between tests.
        clearStatics();
        // A new EventBus: the last test's screens, never destroyed, stay subscribed to the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Frames are drawn as app time passes, not ahead of it (the home page animates without end).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // The screens' requests still out end in this test: their replies reach the screens now,
        // not the next test's application.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("app.server");
        server.stop();
    }

    /** Clears the app's statics that the test's screens keep: here PrivacyPrefs' and BaseDialogFragment's. */
    protected void clearStatics() throws ReflectiveOperationException {
        for (Field f : new Field[] {PrivacyPrefs.class.getDeclaredField("instance"),
                BaseDialogFragment.class.getDeclaredField("lastTag")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper through two seconds of app time and on while the app's HTTP client has requests out. */
    protected void run() {
        run(true);
    }

    /**
     * Runs the main looper through two seconds of app time; with untilCallsDone, on (up to 30 s)
     * while the app's HTTP client still has requests out, so that the backend's replies (and what
     * they start) come in.
     */
    protected static void run(boolean untilCallsDone) {
        okhttp3.Dispatcher calls = untilCallsDone ? OkGo.getInstance().getOkHttpClient().dispatcher() : null;
        for (int i = 0, quiet = 0; i < 20 || untilCallsDone && quiet < 3 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = calls != null && calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Runs the main looper until the condition holds, as long as the backend may take to answer. */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            run();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        run();
        return activity;
    }

    /** The screen that from has started (nothing is waited for). */
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screen that from starts next, waiting up to six runs for the backend; the platform's
     * permission requests (MainActivity asks at its start) are passed over.
     */
    protected Intent awaitNext(Activity from, Class<? extends Activity> expected) {
        Intent intent = null;
        for (int i = 0; i < 6 && (intent = shadowOf(from).getNextStartedActivity()) == null; i++) {
            run();
        }
        if (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return awaitNext(from, expected);
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Fills in the login screen as a user does, the agreement ticked, and taps log-in. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        ((CheckBox) login.findViewById(R.id.item_myorder_delete_selcet)).setChecked(true);
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
    }

    /**
     * Signs in on the login screen as a user does, the agreement ticked; the app then opens
     * MainActivity. runFirst lets app time run before next() looks for it.
     */
    protected MainActivity signIn(String phone, String password, boolean runFirst) {
        LoginActivity login = launch(LoginActivity.class, null);
        logIn(login, phone, password);
        if (runFirst) {
            run();
        }
        return launch(MainActivity.class, next(login, MainActivity.class));
    }

    /** Switches the college as a user does: the home page title's popup, then the college's row. */
    protected void switchCollege(MainActivity main, String college) {
        main.findViewById(R.id.activity_tv_cen_title_ll).performClick();
        run();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), college);
    }

    /** Taps the shown view that reads text (or the row or tab that holds it), then lets the app run. */
    protected void tap(View root, String text) {
        View view = findShown(root, text);
        assertNotNull(text + " not shown in " + texts(root, new ArrayList<>()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run();
    }

    /** Clicks the view, or the first clickable view that holds it. */
    protected static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the list to its end and pulls it up as a user does to load more, then lets the app run. */
    protected void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run();
        long now = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] move : moves) {
            ((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        run();
    }

    /** How many rows the list's adapter holds, its header and footer left out. */
    protected static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The fragment of the type that the activity holds (a tab's page). */
    protected static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Offers pictures of the names to the image picker, taps the screen's "+" that opens it, and lets the app run. */
    protected void pick(Activity screen, String... names) throws IOException {
        List<LocalMedia> offered = new ArrayList<>();
        for (String name : names) {
            File picture = new File(screen.getCacheDir(), name);
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            offered.add(media);
        }
        PictureSelector.offer(offered);
        click(find(screen.findViewById(R.id.picrecyclerView), "+"));
        run();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text view in root that reads text, shown or not, or null. */
    protected static TextView find(View root, String text) {
        return find(root, text, false);
    }

    /** The text view in root that reads text among the views shown (VISIBLE, as their parents), or null. */
    protected static TextView findShown(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View view, String text, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds the texts that the view and the views in it show (VISIBLE, as their parents) to out. */
    protected static List<String> texts(View view, List<String> out) {
        return texts(view, out, true);
    }

    /** Adds the texts of the view and the views in it, hidden ones too, to out. */
    protected static List<String> allTexts(View view, List<String> out) {
        return texts(view, out, false);
    }

    private static List<String> texts(View view, List<String> out, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out, shownOnly);
        }
        return out;
    }
}
