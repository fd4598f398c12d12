package ad.polling;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The exit dialog of a running task: a message, a button that keeps the page and one that
 * leaves it. Dismissing it any other way (back, outside) is ignored.
 */
public class DialogHelper {
    public interface DialogCallback {
        void onIgnore();

        void onDialogDismiss();

        void onActivityFinish();
    }

    public final Activity activity;
    public final String message;
    public final String stayText;
    public final String leaveText;
    public DialogCallback callback;
    public AlertDialog dialog;

    public DialogHelper(Activity activity, String message, String stayText, String leaveText) {
        this.activity = activity;
        this.message = message;
        this.stayText = stayText;
        this.leaveText = leaveText;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(stayText, (d, which) -> callback.onDialogDismiss())
                .setNegativeButton(leaveText, (d, which) -> callback.onActivityFinish())
                .setOnCancelListener(d -> callback.onIgnore())
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
