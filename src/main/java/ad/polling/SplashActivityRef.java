/*
 * Holds a splash activity behind SplashContract and declares nothing beyond its constructor.
 */
package ad.polling;

import com.daldedex.cleaner.cn.biz_splash.ui.SplashActivityNew;

public class SplashActivityRef implements SplashContract {
    public final SplashActivityNew activity;

    public SplashActivityRef(SplashActivityNew activity) {
        this.activity = activity;
    }
}
