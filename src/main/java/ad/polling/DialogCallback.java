package ad.polling;

import android.app.Activity;

/** A task page's exit dialog: stay keeps the task running, leave closes the page. */
public class DialogCallback implements DialogHelper.DialogCallback {
    public final Activity activity;
    public final DialogHelper dialog;

    public DialogCallback(Activity activity, DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onIgnore() {
    }

    @Override
    public void onDialogDismiss() {
        dialog.dismiss();
    }

    @Override
    public void onActivityFinish() {
        activity.finish();
    }
}
