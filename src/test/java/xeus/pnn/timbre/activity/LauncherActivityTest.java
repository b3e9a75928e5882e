/*
 * Tests LauncherActivity from the permission answer onward. A grant leads to a splash screen
 * chosen by a counter stored under "COOPEN", and a denial opens the app's settings and finishes. A
 * failing backend answer still opens a splash. TestServer supplies the backend answer, and
 * Ui.until waits for activities started after background work.
 */
package xeus.pnn.timbre.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.TestServer;
import xeus.pnn.timbre.ad.activity.SplashBaiduActivity;
import xeus.pnn.timbre.ad.activity.SplashTencentActivity;
import xeus.pnn.timbre.ad.util.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** Creates the launcher and answers its permission request with the given result. */
    private static LauncherActivity launch(int result) {
        // setup() drives the activity through create, start and resume, so the permission request
        // is there when read below.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Only the first requested permission is checked, and every entry of results gets the same
        // answer.
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return activity;
    }

    private static Intent nextStarted(LauncherActivity activity) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it finds, since a lambda can't assign
        // a local variable.
        Intent[] next = new Intent[1];
        Ui.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void grantedLaunchesAlternateSplashByCounterThenOpenMain() throws Exception {
        // The body {"code":1} answers every backend request for both launches in this block.
        try (TestServer ignored = new TestServer(200, "{\"code\":1}")) {
            LauncherActivity first = launch(PackageManager.PERMISSION_GRANTED);
            Intent splash = nextStarted(first);
            assertEquals(SplashTencentActivity.class.getName(), splash.getComponent().getClassName());
            assertTrue(first.isFinishing());
            // The first launch opens the Tencent splash and leaves COOPEN at 2. The second opens
            // the Baidu splash and leaves it at 1, so the splash alternates by this stored value.
            assertEquals(2, Tool.getShareValue("COOPEN"));

            LauncherActivity second = launch(PackageManager.PERMISSION_GRANTED);
            assertEquals(SplashBaiduActivity.class.getName(), nextStarted(second).getComponent().getClassName());
            assertEquals(1, Tool.getShareValue("COOPEN"));

            // The splash stand-in serves no ad, so the splash goes on to MainActivity.
            SplashTencentActivity splashActivity = Robolectric.buildActivity(SplashTencentActivity.class, splash).setup().get();
            // Runs what the splash posted to the main thread before checking what it started.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splashActivity.isFinishing());
        }
    }

    @Test
    public void deniedPermissionOpensSettingsAndFinishes() {
        // No TestServer and no wait: finishing and the settings intent are checked right after the
        // answer.
        LauncherActivity activity = launch(PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void switchErrorStillOpensTheSplash() throws Exception {
        // A 500 status makes the backend request fail, yet the launcher is still expected to open
        // the Tencent splash and finish.
        try (TestServer ignored = new TestServer(500, "error")) {
            LauncherActivity activity = launch(PackageManager.PERMISSION_GRANTED);
            assertEquals(SplashTencentActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
