package adnet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in ad network: the full-screen page of an ad, closed by its button. */
public class AdActivity extends Activity {
    public NetAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = NetAd.showing.remove(getIntent().getIntExtra("ad", 0));
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(ad.view(root, this::finish));
        setContentView(root);
        ad.shown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.closed();
        }
    }
}
