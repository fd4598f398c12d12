/*
 * Captures the splash view's width once layout has run, since a view reports zero width before its
 * first layout.
 */
package ad.polling;

import android.view.ViewTreeObserver;

import com.daldedex.cleaner.cn.biz_splash.ui.SplashActivityNew;

public class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SplashActivityNew activity;

    public SplashLayoutListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Unregistering first makes this a one-shot listener, so later layout passes do not
        // overwrite the stored width.
        SplashActivityNew.getSplashView(this.activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        SplashActivityNew.setSplashWidth(this.activity, SplashActivityNew.getSplashView(this.activity).getWidth());
    }
}
