/*
 * Shows the scene layout for three seconds, then starts VirusScenesResultActivity and finishes
 * itself; the delayed task waits on mainHandler. Back does not leave at once. It shows a
 * DialogHelper with the exit message and two choices, and VirusDialogListener handles its clicks.
 */
package com.daldedex.cleaner.biz_virus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.result.scenes.VirusScenesResultActivity;

import ad.polling.DialogHelper;
import ad.polling.DialogShower;
import ad.polling.BaseActivity;
import ad.polling.VirusDialogListener;

/**
 * 病毒查杀场景：checks the phone, then opens its result page. Back asks first.
 */
public class VirusMainScenesActivity extends BaseActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_main_scenes);
        mainHandler.postDelayed(() -> {
            startActivity(new Intent(this, VirusScenesResultActivity.class));
            finish();
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        // The stay label and then the leave label are passed in that order, and the listener gets
        // both the activity and the dialog.
        DialogHelper dialog = new DialogHelper(this, getString(R.string.virus_scenes_exit_message),
                getString(R.string.virus_scenes_exit_stay), getString(R.string.virus_scenes_exit_leave));
        dialog.setCallback(new VirusDialogListener(this, dialog));
        DialogShower.show(dialog);
    }

    @Override
    public void onDestroy() {
        // Drops the pending three-second task, so a page closed early never opens the result page.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "scenes_virus_page";
    }
}
