package xeus.pnn.timbre.dialog;

import android.app.Activity;
import android.content.Context;

import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.SharedPreUtils;

/**
 * The user policy. Agree saves IS_FIRST_START so it is not shown on the next start, and tells the
 * listener where one is given; disagree leaves the app.
 */
public class UserPolicyDialog extends ConfirmDialog {

    public UserPolicyDialog(final Context context, final OnRemoteListener listener) {
        super(context, "欢迎使用！本应用读取设备中的视频，用于播放、剪辑和拼接；拼接的作品只保存在本机的 DCIM/VideoClip 文件夹中。"
                + "为展示资讯和广告，应用会访问网络并读取设备状态。请阅读并同意后开始使用。", "同意", (dialog, which) -> {
            // Saved before the listener runs, so the listener already sees the stored agreement.
            SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
            if (listener != null) {
                listener.onRemoteSuccess();
            }
        });
        setTitle("用户协议与隐私政策");
        // Not cancelable, so back and outside taps cannot skip the choice.
        setCancelable(false);
        // Replaces the base cancel button. The context must be an Activity for this cast.
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> ((Activity) context).finish());
    }

    public interface OnRemoteListener {
        void onRemoteSuccess();
    }
}
