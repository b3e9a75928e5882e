package xeus.pnn.timbre.dialog;

import android.content.Context;

/**
 * Asks whether to save the joined video; confirm calls onClick.
 */
public class StoreDialog extends ConfirmDialog {

    public StoreDialog(Context context, final OnClickListener listener) {
        // Only confirm reaches the listener, which must not be null.
        super(context, "是否拼接并保存视频？", "保存", (dialog, which) -> listener.onClick());
    }

    public interface OnClickListener {
        void onClick();
    }
}
