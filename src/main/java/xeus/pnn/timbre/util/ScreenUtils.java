/*
 * Returns the default display's metrics for the activity's window, filled into a new
 * DisplayMetrics, from which callers read width, height and density.
 */
package xeus.pnn.timbre.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * The screen's size and density.
     */
    public static DisplayMetrics getScreenParams(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
