/*
 * Clickable text span that opens the user service terms web page in the warrant activity, passing
 * a fixed title string.
 */
package ad.polling;

import android.text.style.ClickableSpan;
import android.view.View;

import com.daldedex.cleaner.cn.biz_splash.ui.UserWarrantActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserServiceSpan extends ClickableSpan {
    public final UserWarrantActivity activity;

    public UserServiceSpan(UserWarrantActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // Throws if the clicked view is null, before any page is opened.
        Intrinsics.checkNotNullParameter(widget, "widget");
        UserWarrantActivity.openWebPage(this.activity, "http://p.vendor.example/app/service.html", "\u7528\u6237\u670d\u52a1\u6761\u6b3e");
    }
}
