/*
 * Optimisation scene result page: BaseScenesResultActivity does the work, and this class gives the
 * page name and the toast that supportsAd shows.
 */
package com.daldedex.cleaner.pub.ui.result.scenes;

import android.os.Bundle;
import android.widget.Toast;

import ad.polling.BaseScenesResultActivity;
import ad.polling.AppStarter;

public class OptScenesResultActivity extends BaseScenesResultActivity {

    @Override
    public String getPageName() {
        return "scenes_opt_result_page";
    }

    @Override
    public void supportsAd() {
        // The message says the phone's lag is being optimised and the ad can be skipped after five
        // seconds.
        Toast.makeText(AppStarter.getContext(), "优化手机卡顿问题，等待5秒后可跳过广告", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
