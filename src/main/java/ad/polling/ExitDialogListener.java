package ad.polling;

import android.app.Activity;

/** The power-save exit dialog: stay closes the dialog, leave closes the page too. */
public class ExitDialogListener implements DialogHelper.DialogCallback {
    public final Activity activity;
    public final DialogHelper dialog;

    public ExitDialogListener(Activity activity, DialogHelper dialog) {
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
        dialog.dismiss();
        activity.finish();
    }
}
