/*
 * Shows three privacy rows, for developer options, clipboard text and USB debugging, and switches
 * each between a risky look and a safe look. initViews binds every row and sets click listeners
 * built with the activity. refreshStatus then reads RiskChecker and ClipboardHelper on each
 * onResume, and scheduleRefresh also posts a RefreshRunnable to the decor view from onCreate. The
 * static do* methods give code outside the class a way to call refreshStatus and the settings
 * openers. Both the USB and developer actions end in openDevelopmentSettings, which tries three
 * intents in turn.
 */
package com.daldedex.cleaner.biz_home.reward.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.polling.AppUtils;
import support.AppResources;
import ad.polling.ClipboardHelper;
import support.DevelopClickListener;
import ad.polling.BaseActivity;
import support.PasteClickListener;
import com.daldedex.cleaner.R;
import support.RefreshRunnable;
import support.RiskChecker;
import ad.polling.StringChecks;
import ad.polling.TitleClickListener;
import support.UsbClickListener;

/**
 * VIP隐私检测详情页面
 * 展示隐私泄露风险检测信息，包括剪切板、USB调试、开发者选项等检测项
 */
@SuppressLint("LongLogTag")
public class VipPrivacyDetailActivity extends BaseActivity {
    //记录剪切板状态的view
    public LinearLayout pasteLayout;
    /**
     * These views are assigned only in initViews and are null until it runs; refreshStatus
     * dereferences every one of them.
     */
    public LinearLayout usbLayout;
    public LinearLayout developLayout;
    public TextView developContent;
    public TextView usbContent;
    public TextView privacyContent;
    public ImageView privacyStatus;
    public ImageView usbStatus;
    public ImageView developStatus;
    public TextView clearPasteContent;
    public TextView titleView;

    // 供外部监听器调用
    public static void doRefreshStatus(VipPrivacyDetailActivity activity) {
        activity.refreshStatus();
    }

    public static void doOpenUsbSettings(VipPrivacyDetailActivity activity) {
        activity.openUsbSettings();
    }

    public static void doOpenDevelopSettingsFromPrivacy(VipPrivacyDetailActivity activity) {
        activity.openDevelopSettingsFromPrivacy();
    }

    /**
     * 启动VIP隐私详情页面
     * 
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VipPrivacyDetailActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "vip_privacy_detail_page";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privacy_detail);
        initViews();
        scheduleRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so after the user leaves for developer settings and
        // changes a switch, the rows show the new state.
        refreshStatus();
    }

    /**
     * Must run before refreshStatus, because that method writes to the fields assigned here.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText("隐私泄露风险");
        findViewById(R.id.title_layout).setOnClickListener(new TitleClickListener(this));
        pasteLayout = findViewById(R.id.ll_paste_layout);
        usbLayout = findViewById(R.id.ll_usb_layout);
        developLayout = findViewById(R.id.ll_develop_layout);

        developContent = findViewById(R.id.tv_develop_content);
        usbContent = findViewById(R.id.tv_usb_content);
        privacyContent = findViewById(R.id.tv_privacy_content);

        privacyStatus = findViewById(R.id.iv_privacy_status);
        usbStatus = findViewById(R.id.iv_usb_status);
        developStatus = findViewById(R.id.iv_develop_status);

        clearPasteContent = findViewById(R.id.btn_clear_paste_content);

        pasteLayout.setOnClickListener(new PasteClickListener(this));
        usbLayout.setOnClickListener(new UsbClickListener(this));
        developLayout.setOnClickListener(new DevelopClickListener(this));
    }

    public final void refreshStatus() {
        // Each of the three blocks uses the same pattern. A risky row is enabled, red
        // (color_ffe53238) and shows an arrow. A safe row is disabled, grey (color_999999) and
        // shows a finished icon. Disabling a safe row keeps its click listener from firing, so
        // only risky rows respond to taps.
        if (RiskChecker.isDevelopRisky()) {
            developLayout.setEnabled(true);
            developContent.setText("存在安全隐患");
            developContent.setTextColor(AppResources.getColor(R.color.color_ffe53238));
            developStatus.setImageDrawable(AppUtils.getContext().getResources().getDrawable(R.drawable.home_vip_arrow_right));
        } else {
            developLayout.setEnabled(false);
            developContent.setText("安全");
            developContent.setTextColor(AppResources.getColor(R.color.color_999999));
            developStatus.setImageDrawable(AppUtils.getContext().getResources().getDrawable(R.drawable.heon_vip_privacy_finish));
        }

        // Any non-empty clipboard text counts as a risk. In that case the clear button replaces
        // the status icon, and when the clipboard is empty the icon comes back and the button is
        // hidden.
        if (!StringChecks.isEmpty(ClipboardHelper.getText())) {
            pasteLayout.setEnabled(true);
            privacyContent.setText("存在剪切板内容");
            privacyContent.setTextColor(AppResources.getColor(R.color.color_ffe53238));
            clearPasteContent.setVisibility(View.VISIBLE);
            privacyStatus.setVisibility(View.GONE);
        } else {
            pasteLayout.setEnabled(false);
            privacyContent.setText("安全");
            privacyContent.setTextColor(AppResources.getColor(R.color.color_999999));
            clearPasteContent.setVisibility(View.GONE);
            privacyStatus.setVisibility(View.VISIBLE);
        }

        if (RiskChecker.isUsbRisky()) {
            usbLayout.setEnabled(true);
            usbContent.setText("存在安全隐患");
            usbContent.setTextColor(AppResources.getColor(R.color.color_ffe53238));
            usbStatus.setImageDrawable(AppUtils.getContext().getResources().getDrawable(R.drawable.home_vip_arrow_right));
        } else {
            usbLayout.setEnabled(false);
            usbContent.setText("安全");
            usbContent.setTextColor(AppResources.getColor(R.color.color_999999));
            usbStatus.setImageDrawable(AppUtils.getContext().getResources().getDrawable(R.drawable.heon_vip_privacy_finish));
        }
    }


    /* ---------------- 风险处理 ---------------- */

    public final void openDevelopSettingsFromPrivacy() {
        openDevelopmentSettings();
    }

    /**
     * USB debugging is a switch on the same developer settings screen, so this opener does the
     * same thing as the developer one.
     */
    public final void openUsbSettings() {

        openDevelopmentSettings();
    }

    public final void openDevelopmentSettings() {
        try {
            // startActivity throws ActivityNotFoundException when no activity handles the intent.
            // Each catch below then tries the next way of reaching the screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                // 备用方案
                ComponentName cn = new ComponentName(
                        "com.android.settings",
                        "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);

            } catch (Exception e2) {
                // Last attempt, using the raw action string. If it also fails, the error is
                // swallowed and the user stays on this page with nothing opened.
                try {
                    Intent intent = new Intent(
                            "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void scheduleRefresh() {
        // Posting to the decor view queues the runnable on the main thread, so it runs after
        // onCreate has returned and the views are attached.
        getWindow().getDecorView().post(new RefreshRunnable(this));
    }
}
