package xeus.pnn.timbre.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import xeus.pnn.timbre.activity.VideoLibaryActivity;

/**
 * Says the video was saved to the works library; confirm opens the library and finishes the given
 * activity.
 */
public class SaveDialog extends ConfirmDialog {

    public SaveDialog(final Context context, final Activity activity) {
        super(context, "视频已保存到作品库", "去查看", (dialog, which) -> {
            // Opens the library before finishing the activity; the context and the activity may be
            // the same object.
            context.startActivity(new Intent(context, VideoLibaryActivity.class));
            activity.finish();
        });
    }
}
