/*
 * Shows the boost selection list: onCreate starts a scan on the registered BackgroundService, if
 * there is one, and always posts a delayed read of ScanResultHolder's results 1.5 s later. The
 * delayed read attaches an icon to each result and hands the list to showApps. showApps stores the
 * list and a random count in BoostCache, then fills the RecyclerView with one header row followed
 * by one row per app, at most once per page. The boost button moves on to BoostMainActivity, and
 * onDestroy drops the delayed read if it has not run yet.
 */
package com.daldedex.cleaner.biz_boost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.ui.recyclerview.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ad.polling.AppInfo;
import ad.polling.AppInfoItem;
import ad.polling.AppItem;
import ad.polling.AppUtils;
import ad.polling.BackgroundService;
import ad.polling.BoostCache;
import ad.polling.BoostHeader;
import ad.polling.BoostScanCallback;
import ad.polling.HeaderItem;
import ad.polling.BaseActivity;
import ad.polling.JunkListAdapter;
import ad.polling.ScanResultHolder;
import ad.polling.ServiceRegistry;

/**
 * 说明：加速选择界面
 */
@Route(path = "/boost/select")
public final class BoostSelectActivity extends BaseActivity {

    /**
     * 主线程Handler
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * 是否已显示应用列表
     */
    public boolean appsShown;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_select);

        // The whole navigation bar acts as the back control and closes the page without starting a
        // boost.
        findViewById(R.id.nav_bar).setOnClickListener(v -> finish());
        //开始扫描应用
        startScan();
        //加速按钮点击事件
        findViewById(R.id.btn_boost).setOnClickListener(v -> {
            // Finishing after the start means going back from the boost screen skips this
            // selection list.
            startActivity(new Intent(BoostSelectActivity.this, BoostMainActivity.class));
            finish();
        });
    }

    /**
     * 启动扫描
     */
    public final void startScan() {
        BackgroundService service = ServiceRegistry.getService(BackgroundService.class);
        // The delayed read is queued before the service check, so the list can still fill from
        // ScanResultHolder when no BackgroundService is registered.
        scheduleScan();
        if (service != null) {
            service.setListener(new BoostScanCallback(service, this));
            service.startScan();
        }
    }

    /**
     * 延迟扫描
     */
    public final void scheduleScan() {
        // Runs on the main looper after 1500 ms; onDestroy removes it if the page closes first.
        mainHandler.postDelayed(() -> scanAndShow(this), 1500);
    }

    /**
     * 扫描并显示应用
     */
    public static void scanAndShow(BoostSelectActivity activity) {
        // Icons are loaded here, on the main thread, for every result before showApps runs;
        // showApps only reads them back through getAppIcon.
        List<AppInfo> apps = ScanResultHolder.getResults();
        for (AppInfo info : apps) {
            String packageName = info.getPackageName();
            Bitmap icon = AppUtils.getAppIcon(AppUtils.getContext(), packageName);
            info.setAppIcon(icon);
        }
        activity.showApps(apps);

    }

    /**
     * 显示应用列表
     */
    public final void showApps(List<? extends AppInfo> list) {
        // An empty result leaves appsShown false, so a later call with data can still fill the
        // list.
        if (list.isEmpty()) return;
        // appsShown makes the list build at most once, whichever caller reaches here first with
        // a non-empty list.
        if (appsShown) return;
        appsShown = true;
        // The cast only narrows the generic type, so BoostCache is given the same list object the
        // caller passed in.
        BoostCache.getInstance().setAppList((List<AppInfo>) list);
        // Gives a value from 10 to 30, which is shown in the header and also cached for later
        // screens.
        int rand = randomInRange(10, 30);
        BoostCache.getInstance().setRandomCount(rand);
        int size = list.size();
        JunkListAdapter adapter = new JunkListAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_boost)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.rv_boost)).setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        List<Object> items = new ArrayList<>();
        // The header is added first, so it sits at position 0 and the apps follow in scan order.
        BoostHeader header = new BoostHeader(size, rand);
        items.add(new HeaderItem(header));
        for (AppInfo info : list) {
            String appName = info.getAppName();
            Bitmap icon = info.getAppIcon();
            AppInfoItem appInfoItem = new AppInfoItem(appName, icon);
            AppItem appItem = new AppItem(appInfoItem);
            items.add(appItem);
        }
        adapter.setItems(items, true);

    }


    /**
     * 随机生成范围内的数字
     */
    public final int randomInRange(int min, int max) {
        // With (10, 30) the range is 21, and nextInt(21) + 10 gives 10 to 30. When max is below
        // min, for example (5, 2), the range falls back to min, so the result is 5 to 9.
        Random random = new Random();
        int range = max - min + 1;
        if (range <= 0) {
            range = min;
        }
        return random.nextInt(range) + min;
    }


    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable on this handler, including the delayed
        // scanAndShow.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "boost_select_page";
    }


}
