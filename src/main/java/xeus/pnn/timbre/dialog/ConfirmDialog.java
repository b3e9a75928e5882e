package xeus.pnn.timbre.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's dialogs: a message, a confirm button and a cancel button that dismisses.
 */
class ConfirmDialog extends AlertDialog {

    ConfirmDialog(Context context, String message, String confirm, OnClickListener onConfirm) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirm, onConfirm);
        // A subclass can replace this button by setting BUTTON_NEGATIVE again, as UserPolicyDialog
        // does.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
