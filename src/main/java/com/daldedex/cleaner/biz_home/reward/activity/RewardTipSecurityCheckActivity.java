/*
 * Shows a full-page tip with one phrase of its body text set in color, and closes when its root
 * layout is tapped. onCreate formats the content string with that phrase, then passes the same
 * literal to TextSpans.highlight with color_ffe700, so the colored span falls on the text just
 * inserted.
 */
package com.daldedex.cleaner.biz_home.reward.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import support.AppResources;
import ad.polling.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import com.daldedex.cleaner.R;
import support.TextSpans;

public final class RewardTipSecurityCheckActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_tip_security_check);
        SpannableString s = TextSpans.highlight(
                AppResources.getString(R.string.home_reward_tip_security_check_content, "安全漏洞"),
                "安全漏洞",
                AppResources.getColor(R.color.color_ffe700)
        );
        ((AppCompatTextView) findViewById(R.id.tv_content)).setText(s);
        // The listener is set on the root layout, so a tap anywhere on the page reaches
        // onCloseClick and finishes the activity.
        findViewById(R.id.layout_root).setOnClickListener(
                view -> onCloseClick(RewardTipSecurityCheckActivity.this, view)
        );
    }

    @Override
    public String getPageName() {
        return "reward_security_check_guide_page";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Static target of the click lambda; finishes the given activity.
     */
    public static final void onCloseClick(RewardTipSecurityCheckActivity activity, View v) {
        // Kotlin's Intrinsics check throws before finish is reached if activity is null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
    }
}
