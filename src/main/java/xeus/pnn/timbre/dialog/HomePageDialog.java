/*
 * A confirm dialog whose action is left to the caller through OnRemoteListener.
 */
package xeus.pnn.timbre.dialog;

import android.content.Context;

/**
 * Asks whether to leave playback; confirm calls onRemoteSuccess.
 */
public class HomePageDialog extends ConfirmDialog {

    /**
     * The listener is called without a null check, so it must be given.
     */
    public HomePageDialog(Context context, final OnRemoteListener listener) {
        super(context, "确定要退出播放吗？", "确定", (dialog, which) -> listener.onRemoteSuccess());
    }

    public interface OnRemoteListener {
        void onRemoteSuccess();
    }
}
