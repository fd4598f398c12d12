/*
 * Network-boost scene result page: BaseScenesResultActivity does the work, and this class gives
 * the page name and the toast that supportsAd shows.
 */
package com.daldedex.cleaner.pub.ui.result.scenes;

import android.os.Bundle;
import android.widget.Toast;

import ad.polling.BaseScenesResultActivity;
import ad.polling.AppStarter;

public class NetOptScenesResultActivity extends BaseScenesResultActivity {

    @Override
    public String getPageName() {
        return "net_opt_result_scenes_page";
    }

    @Override
    public void supportsAd() {
        // The message says the phone's network is being sped up and the ad can be skipped after
        // five seconds.
        Toast.makeText(AppStarter.getContext(), "手机网络加速中，等待5秒后可跳过广告", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
