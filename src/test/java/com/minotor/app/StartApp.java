package com.minotor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command (mvn -B test -Dtest=StartApp; the default test run leaves it out): the
 * app starts as a device starts it, with the backend stand-in running and app.server pointed at it.
 * Robolectric creates MyApplication, the launcher intent of the manifest opens its activity, the
 * main looper runs as the app's own timers ask, and each activity that the app starts is opened in
 * turn. It prints the activity that shows and writes the screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** App time that the start is given to settle, in steps of STEP_MS. */
    private static final long RUN_MS = 5000, STEP_MS = 100;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        // Frames are drawn as app time passes, as on a device, not ahead of it.
        ShadowChoreographer.setPaused(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            for (long ms = 0; ms < RUN_MS; ms += STEP_MS) {
                if (intent != null) {
                    ActivityController<Activity> controller = Robolectric.buildActivity(launched(intent), intent);
                    shown = controller.create().start().resume().visible().get();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                Thread.sleep(10); // replies of the backend come back on the main looper
                intent = shadowOf(app).getNextStartedActivity();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShows = dialog != null && dialog.isShowing();
            System.out.println("[start] activity: " + (shown == null ? "none" : shown.getClass().getName())
                    + (shown != null && shown.isFinishing() ? " (finished)" : "")
                    + (dialogShows ? ", dialog: " + dialog.getClass().getName() : ", no dialog"));
            if (shown != null) {
                File png = new File("target/screens/start.png");
                png.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(png)) {
                    draw(shown, dialogShows ? dialog : null).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[start] screen: " + png.getAbsolutePath());
            }
        } finally {
            System.clearProperty("app.server");
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launched(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The activity's window with a showing dialog's window over it, dimmed behind as it asks. */
    private static Bitmap draw(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (attrs.dimAmount * 255), 0, 0, 0));
            }
            View top = dialog.getWindow().getDecorView();
            Rect frame = new Rect();
            Gravity.apply(attrs.gravity, top.getWidth(), top.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), attrs.x, attrs.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            top.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
