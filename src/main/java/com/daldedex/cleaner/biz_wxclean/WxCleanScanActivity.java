package com.daldedex.cleaner.biz_wxclean;

import android.os.Bundle;
import android.widget.TextView;

import com.daldedex.cleaner.R;

import ad.polling.IntentFactory;
import ad.polling.ScanModel;

/** Route /wxclean/scan: hosts the WeChat scan page. */
public class WxCleanScanActivity extends IntentFactory {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_clean);
        ((TextView) findViewById(R.id.tv_wx_clean_title)).setText(R.string.wx_clean_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_wx_clean_content, new ScanModel()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "wx_clean_scan_page";
    }
}
