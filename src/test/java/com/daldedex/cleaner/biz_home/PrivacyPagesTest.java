/*
 * Robolectric tests for the privacy detail page and the security-check reward tip, each launched
 * through AppHost. The start helper sets up device state that marks risk: the ADB and
 * developer-option global settings, plus the clipboard text. It then opens the detail page and
 * checks every row against the expected word, colour, enabled state and status icon. The tests
 * then tap rows and title bars and read AppHost's event list and top activity to see which intents
 * fired and whether the page closed.
 */
package com.daldedex.cleaner.biz_home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_home.reward.activity.RewardTipSecurityCheckActivity;
import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {
    /**
     * The host records launched activities and intents in its events list and runs the main looper
     * for the given milliseconds.
     */
    final AppHost host = new AppHost();

    /**
     * risky is written as 1 or 0 to both global settings, and every later check compares against
     * risky == 1, so other values count as not risky.
     */
    VipPrivacyDetailActivity start(int risky, String clip, String word, int color, int icon) {
        Settings.Global.putInt(AppHost.app().getContentResolver(), Settings.Global.ADB_ENABLED, risky);
        Settings.Global.putInt(AppHost.app().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, risky);
        // Sets the plain-text clip that the page reads when checking the clipboard row.
        AppHost.app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, clip));
        VipPrivacyDetailActivity page = (VipPrivacyDetailActivity) host.start(AppHost.intentFor(VipPrivacyDetailActivity.class.getName()));
        // Runs 100 ms so the page finishes the checks it posts before the rows are read.
        host.run(100);
        for (TextView content : new TextView[]{page.privacyContent, page.usbContent, page.developContent}) {
            assertTrue(content.getText().toString().startsWith(word));
            assertEquals(page.getColor(color), content.getCurrentTextColor());
        }
        for (View row : new View[]{page.pasteLayout, page.usbLayout, page.developLayout}) {
            // Rows are clickable only when a risk was found; in the safe case all three are
            // disabled.
            assertEquals(risky == 1, row.isEnabled());
        }
        assertEquals(risky == 1, page.clearPasteContent.getVisibility() == View.VISIBLE);
        // getCreatedFromResId tells which drawable resource the status image was inflated from, so
        // arrow means risky and the finish drawable means safe.
        assertEquals(icon, shadowOf(page.usbStatus.getDrawable()).getCreatedFromResId());
        assertEquals(icon, shadowOf(page.developStatus.getDrawable()).getCreatedFromResId());
        return page;
    }

    @Test
    public void riskyRowsAreRedAndOpenTheirFixes() {
        // Any non-empty clip together with both settings on makes all three rows risky and red.
        VipPrivacyDetailActivity page = start(1, "bank card 6222", "存在", R.color.color_ffe53238, R.drawable.home_vip_arrow_right);
        page.pasteLayout.performClick();
        // After the paste row is tapped, its text switches to the safe word and its status view
        // becomes visible.
        assertEquals("安全", page.privacyContent.getText().toString());
        assertEquals(View.VISIBLE, page.privacyStatus.getVisibility());
        page.usbLayout.performClick();
        page.developLayout.performClick();
        host.run(50);
        // The USB row and the developer row both open the same development-settings action, so
        // that intent is recorded twice.
        assertEquals(2, Collections.frequency(host.events, "intent " + Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        page.findViewById(R.id.title_layout).performClick();
        host.run(50);
        // Tapping the title bar closes the page, leaving no activity on top.
        assertNull(host.top());
    }

    @Test
    public void withoutRisksEveryRowIsSafeGreyAndDisabled() {
        // Settings off and an empty clip give the grey safe state on every row.
        start(0, "", "安全", R.color.color_999999, R.drawable.heon_vip_privacy_finish);
    }

    @Test
    public void rewardTipHighlightsTheInsertedWordAndClosesOnTap() {
        RewardTipSecurityCheckActivity page = (RewardTipSecurityCheckActivity) host.start(
                AppHost.intentFor(RewardTipSecurityCheckActivity.class.getName()));
        Spanned text = (Spanned) ((TextView) page.findViewById(R.id.tv_content)).getText();
        // The content is the formatted string with the highlighted word substituted into it.
        assertEquals(page.getString(R.string.home_reward_tip_security_check_content, "安全漏洞"), text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span is set, and it covers only the substituted word.
        assertEquals(1, spans.length);
        assertEquals(page.getColor(R.color.color_ffe700), spans[0].getForegroundColor());
        assertEquals("安全漏洞", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        page.findViewById(R.id.layout_root).performClick();
        host.run(50);
        // A tap anywhere on the root layout finishes the tip page.
        assertNull(host.top());
    }
}
