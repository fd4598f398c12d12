/*
 * Clickable text span that opens the privacy policy web page in the warrant activity, passing a
 * fixed title string.
 */
package ad.polling;

import android.text.style.ClickableSpan;
import android.view.View;

import com.daldedex.cleaner.cn.biz_splash.ui.UserWarrantActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final UserWarrantActivity activity;

    public PrivacyPolicySpan(UserWarrantActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // Throws if the clicked view is null, before any page is opened.
        Intrinsics.checkNotNullParameter(widget, "widget");
        UserWarrantActivity.openWebPage(this.activity, "http://p.vendor.example/app/privacy.html", "\u9690\u79c1\u534f\u8bae");
    }
}
