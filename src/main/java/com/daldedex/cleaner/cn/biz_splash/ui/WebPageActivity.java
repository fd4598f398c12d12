package com.daldedex.cleaner.cn.biz_splash.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldedex.cleaner.R;

import ad.polling.BaseActivity;

/** A web page in the app: the title and the page of the url. */
public class WebPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
