package xeus.pnn.timbre.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Asks whether to quit; confirm finishes the activity.
 */
public class ExitDialog extends ConfirmDialog {

    public ExitDialog(final Context context) {
        // The context must be an Activity, or the cast throws on confirm.
        super(context, "确定要退出吗？", "确定", (dialog, which) -> ((Activity) context).finish());
    }
}
