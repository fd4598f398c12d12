/*
 * Shows the terms text with UserServiceSpan and PrivacyPolicySpan placed over the service and
 * privacy phrases found in it. Agree calls agree, which stores the consent flag, registers a
 * WarrantPermissionCallback with CallbackRegistry and asks for both PERMISSIONS.
 * onRequestPermissionsResult passes the page on to the registry's answer. Refuse replaces the page
 * with UserWarrantStayActivity. The stay page also uses agree and PERMISSIONS.
 */
package com.daldedex.cleaner.cn.biz_splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.daldedex.cleaner.R;

import ad.polling.AppStarter;
import ad.polling.CallbackRegistry;
import ad.polling.BaseActivity;
import ad.polling.PermissionCallback;
import ad.polling.PrefStore;
import ad.polling.PrivacyPolicySpan;
import ad.polling.UserServiceSpan;
import ad.polling.WarrantPermissionCallback;

/**
 * The terms: agreeing stores the consent and asks the permissions; whatever the answer, the
 * splash runs again. Refusing opens UserWarrantStayActivity.
 */
public class UserWarrantActivity extends BaseActivity {
    public static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", CallbackRegistry.STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_warrant);
        SpannableString content = new SpannableString(getString(R.string.warrant_content));
        setSpan(content, getString(R.string.warrant_service), new UserServiceSpan(this));
        setSpan(content, getString(R.string.warrant_privacy), new PrivacyPolicySpan(this));
        TextView contentView = findViewById(R.id.warrant_content);
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.warrant_agree).setOnClickListener(v -> agree(this, new WarrantPermissionCallback(this)));
        findViewById(R.id.warrant_refuse).setOnClickListener(v -> {
            startActivity(new Intent(this, UserWarrantStayActivity.class));
            finish();
        });
    }

    public static void setSpan(SpannableString content, String part, Object span) {
        // Only the first occurrence of the phrase is covered. For example, a 4-character phrase
        // found at index 10 is spanned from 10 up to 14.
        int start = content.toString().indexOf(part);
        content.setSpan(span, start, start + part.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Stores the consent, then asks the permissions; the page's answer goes to the callback. */
    public static void agree(Activity activity, PermissionCallback callback) {
        // The flag is stored before the permission request, so consent counts even if the
        // permissions are then denied.
        PrefStore.putBoolean(AppStarter.KEY_PRIVACY_AGREED, true);
        CallbackRegistry.getInstance().register(callback);
        // Request code 1; the result handler below reacts the same way whatever code or grants
        // come back.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the fixed PERMISSIONS rather than the returned arrays, and grantResults is not
        // passed on.
        CallbackRegistry.getInstance().answer(this, PERMISSIONS);
    }

    public static void onPermissionResult(UserWarrantActivity activity) {
        activity.startActivity(new Intent(activity, SplashActivityNew.class));
        activity.finish();
    }

    /** Opens the page of the url in the app. */
    public static void openWebPage(UserWarrantActivity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WebPageActivity.class).putExtra("url", url).putExtra("title", title));
    }
}
