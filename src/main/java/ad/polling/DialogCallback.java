package ad.polling;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

/** The cool-down page's exit dialog: stay keeps cooling, leave closes the page. */
public class DialogCallback implements DialogHelper.DialogCallback {
    public final CoolDownMainActivity activity;
    public final DialogHelper dialog;

    public DialogCallback(CoolDownMainActivity activity, DialogHelper dialog) {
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
