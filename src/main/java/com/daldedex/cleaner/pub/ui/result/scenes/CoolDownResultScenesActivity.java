/*
 * Cool-down scene result page on BaseScenesResultActivity: it supplies a page name and an ad
 * toast, and cancels any stored countdown when it is destroyed.
 */
package com.daldedex.cleaner.pub.ui.result.scenes;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import ad.polling.BaseScenesResultActivity;
import ad.polling.AppStarter;

public class CoolDownResultScenesActivity extends BaseScenesResultActivity {
    public boolean adShown = false;
    public CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public String getPageName() {
        return "scenes_cool_down_result_page";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and cancels only if a timer was stored; the field is then
        // cleared.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void supportsAd() {
        // Long toast on the application context saying useless apps are being cleaned and the ad
        // can be skipped after five seconds.
        Toast.makeText(AppStarter.getContext(), "正在为您全力清理手机中无用应用，等待5秒后可跳过广告", Toast.LENGTH_LONG)
                .show();
    }
}
