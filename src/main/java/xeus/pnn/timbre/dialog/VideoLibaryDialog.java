package xeus.pnn.timbre.dialog;

import android.content.Context;

/**
 * Says the works library is empty and offers to make a video; confirm calls onRemoteSuccess.
 */
public class VideoLibaryDialog extends ConfirmDialog {

    public VideoLibaryDialog(Context context, final OnRemoteListener listener) {
        // The listener is required and runs only on 去制作; cancel just dismisses.
        super(context, "作品库还没有作品，去制作一个视频吧", "去制作", (dialog, which) -> listener.onRemoteSuccess());
    }

    public interface OnRemoteListener {
        void onRemoteSuccess();
    }
}
