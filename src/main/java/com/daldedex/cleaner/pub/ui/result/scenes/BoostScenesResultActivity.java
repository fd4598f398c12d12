/*
 * Boost scene result page: all behaviour comes from BaseScenesResultActivity, and this class
 * supplies only its page name and the toast that supportsAd shows.
 */
package com.daldedex.cleaner.pub.ui.result.scenes;

import android.os.Bundle;
import android.widget.Toast;

import ad.polling.BaseScenesResultActivity;
import ad.polling.AppStarter;

/**
 * 一键加速场景化结果页
 */
public class BoostScenesResultActivity extends BaseScenesResultActivity {

    @Override
    public String getPageName() {
        return "scenes_boost_result_page";
    }

    @Override
    public void supportsAd() {
        // The message says the phone's memory is being fully cleaned and the ad can be skipped
        // after five seconds.
        Toast.makeText(AppStarter.getContext(), "正在为您全力清理手机内存，等待5秒后可跳过广告", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
