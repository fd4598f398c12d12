/*
 * Routes three dialog callbacks: ignore does nothing, dismiss closes the held dialog, and finish
 * closes the held activity. Both references are fixed at construction.
 */
package ad.polling;

import com.daldedex.cleaner.biz_virus.VirusMainScenesActivity;

public class VirusDialogListener implements DialogHelper.DialogCallback {

    public final VirusMainScenesActivity activity;
    public final DialogHelper dialog;

    public VirusDialogListener(VirusMainScenesActivity activity, DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onIgnore() {
        //do nothing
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
