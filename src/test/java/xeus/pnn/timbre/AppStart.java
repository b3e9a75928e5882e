/*
 * Runs the app end to end under Robolectric against a backend process started from stubs/. The
 * test waits until the port accepts connections, then launches LauncherActivity the requested
 * number of times. Each launch grants the permission request and follows every started activity in
 * turn. It prints the visible texts of each screen and any new dialog, until no activity is
 * started within about five seconds.
 */
package xeus.pnn.timbre;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

import xeus.pnn.timbre.activity.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, in its host Robolectric, with the backend stand-in of stubs/
 * running on the port of Constants.BASE_URL: creates LauncherActivity, answers its permission
 * request as granted, and follows each activity started, printing each screen's texts.
 * Run: mvn -q test -Dtest=AppStart [-Dswitch=0|1] [-Dlaunches=N]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Static, so a dialog that stays the latest across screens is printed once, on the screen
     * where it first appears.
     */
    private static Dialog printedDialog;

    @Test
    public void start() throws Exception {
        // The process gets port 8090, the switch value from -Dswitch (default 0) and the news file
        // as arguments, and its output goes to target/backend.log.
        Process server = new ProcessBuilder("java", "stubs/BackendServer.java", "8090",
                System.getProperty("switch", "0"), "stubs/news.json").redirectErrorStream(true)
                .redirectOutput(new File("target/backend.log")).start();
        try {
            // Polls every 200 ms for up to 30 s until the port accepts a connection. After the
            // deadline the last connect error is thrown.
            for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
                try (Socket ignored = new Socket("localhost", 8090)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) throw e;
                }
            }
            // Integer.getInteger gives 1 when -Dlaunches is unset. Each launch starts again from
            // LauncherActivity.
            for (int n = Integer.getInteger("launches", 1); n > 0; n--) {
                launch();
            }
        } finally {
            // In finally, so the backend process is stopped even when a launch throws.
            server.destroy();
        }
    }

    private void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        print(activity);
        // The system's part: the permission dialog, answered "allow".
        shadowOf(activity).getNextStartedActivity();
        // This is the request LauncherActivity made while being set up. Every permission in it is
        // granted in the shadow application and then reported back as granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Each started intent is built into a new activity of its named class, which becomes the
        // one watched next. The loop ends when an activity starts nothing.
        for (Intent next = await(activity); next != null; next = await(activity)) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            print(activity);
        }
    }

    /** The next activity the given one starts, or null when it starts none within 5 s. */
    private static Intent await(Activity activity) throws InterruptedException {
        // 100 rounds of idling the main looper and sleeping 50 ms give background callbacks about
        // 5 s to post their work.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(Activity activity) throws InterruptedException {
        // About a second of idling comes first, so posted work such as backend answers has updated
        // the screen before it is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed only if it differs from the last one printed and is still showing.
        if (dialog != null && dialog != printedDialog && dialog.isShowing()) {
            printedDialog = dialog;
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Skips views that aren't shown or have no visible area, along with their children, so
        // only what a user sees is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
