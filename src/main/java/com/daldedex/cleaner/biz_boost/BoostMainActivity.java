/*
 * Takes the app list from BoostCache, shows its size, stops each app's background processes during
 * onCreate, then after 1.5 s opens the shared clean result page with a summary bundle and closes
 * itself. The delayed step goes through mainHandler, which onDestroy empties, so no result page
 * opens after the screen is gone.
 */
package com.daldedex.cleaner.biz_boost;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;

import java.util.List;

import ad.polling.AppInfo;
import ad.polling.BoostCache;
import ad.polling.BaseActivity;

/**
 * 说明：加速界面。Stops the background processes of the apps the selection page kept, then opens
 * the result page.
 */
public class BoostMainActivity extends BaseActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_main);
        // The shared cache's list, not a copy; its size fixes both the progress text and the
        // result count.
        List<AppInfo> apps = BoostCache.getInstance().appList;
        ((TextView) findViewById(R.id.tv_boost_progress)).setText(getString(R.string.boost_progress, apps.size()));
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (AppInfo app : apps) {
            // This needs the KILL_BACKGROUND_PROCESSES permission and affects only processes the
            // system sees as background.
            manager.killBackgroundProcesses(app.getPackageName());
        }
        // The count is read now, so the result shows the number of apps stopped even if the cache
        // changes later.
        mainHandler.postDelayed(() -> showResult(apps.size()), 1500);
    }

    public void showResult(int count) {
        // A screen already closing must not open the result page.
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("common_clean_arg_nav_title", getString(R.string.boost_title));
        bundle.putString("common_clean_arg_title", getString(R.string.boost_result_title, count));
        // The summary's number comes from the cache's randomCount, not from the apps stopped here.
        bundle.putString("common_clean_arg_summary", getString(R.string.boost_result_summary, BoostCache.getInstance().randomCount));
        bundle.putInt("key_module_type", 1);
        bundle.putInt("args_open_type_i", getOpenType());
        // The page name and source page go along with the bundle to the result page.
        CommonCleanActivity.Companion.start(bundle, getPageName(), getSourcePage());
        // Finishing means back from the result page does not return to this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops the pending showResult so it never runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "boost_main_page";
    }
}
