package xeus.pnn.timbre;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until work from other threads has answered, and clicks dialog buttons.
 */
public class Ui {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms give about 5 s before failing.
        for (int i = 0; i < 200; i++) {
            // The condition is checked before each idle, so one that is already true returns
            // without running the looper.
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("condition not reached in 5 s");
    }

    /** Gives work on other threads time to answer, then runs what it posted. */
    public static void settle() throws InterruptedException {
        // 40 rounds of 25 ms give about 1 s, with no condition to end early.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a button of an AlertDialog and runs the click it posts. */
    public static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Runs the posted click handling before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
