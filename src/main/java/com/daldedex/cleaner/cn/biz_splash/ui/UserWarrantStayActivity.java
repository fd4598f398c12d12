/*
 * Reuses the terms layout with its own title, text and button labels. Agree calls
 * UserWarrantActivity.agree with a StayWarrantPermissionCallback, so consent is stored and the
 * same PERMISSIONS are asked for. The permission result goes to CallbackRegistry, as on the terms
 * page. Exit only finishes this page.
 */
package com.daldedex.cleaner.cn.biz_splash.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daldedex.cleaner.R;

import ad.polling.CallbackRegistry;
import ad.polling.BaseActivity;
import ad.polling.StayWarrantPermissionCallback;

/** Asks once more after the terms were refused: agreeing goes on as on the terms page; exit ends. */
public class UserWarrantStayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No spans are set here; the content is replaced with plain text.
        setContentView(R.layout.activity_user_warrant);
        ((TextView) findViewById(R.id.warrant_title)).setText(R.string.warrant_stay_title);
        ((TextView) findViewById(R.id.warrant_content)).setText(R.string.warrant_stay_content);
        TextView agree = findViewById(R.id.warrant_agree);
        agree.setText(R.string.warrant_stay_agree);
        agree.setOnClickListener(v -> UserWarrantActivity.agree(this, new StayWarrantPermissionCallback(this)));
        TextView exit = findViewById(R.id.warrant_refuse);
        exit.setText(R.string.warrant_stay_exit);
        exit.setOnClickListener(v -> finish());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallbackRegistry.getInstance().answer(this, UserWarrantActivity.PERMISSIONS);
    }

    public static void onPermissionResult(UserWarrantStayActivity activity) {
        // Starts the splash again rather than returning to the terms page, which finished when the
        // user refused.
        activity.startActivity(new Intent(activity, SplashActivityNew.class));
        activity.finish();
    }
}
