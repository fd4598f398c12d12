package ad.polling;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.daldedex.cleaner.R;

/**
 * A scene's result page: the result texts (from the common_clean_arg_* extras, or the defaults),
 * and the scene's interstitial (slot of type 30), with the page's wait message as it shows.
 */
public abstract class BaseScenesResultActivity extends BaseActivity {

    /** Tells the user how long the ad that is showing lasts. */
    public abstract void supportsAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_result);
        setText(R.id.tv_nav_bar, "common_clean_arg_nav_title", R.string.scenes_result_nav_title);
        setText(R.id.tv_scenes_result_title, "common_clean_arg_title", R.string.scenes_result_title);
        setText(R.id.tv_scenes_result_summary, "common_clean_arg_summary", R.string.scenes_result_summary);
        findViewById(R.id.nav_bar).setOnClickListener(v -> finish());
        AdManager.getInstance(this).showAd(ResultCodeMapper.mapErrorCode(30, getOpenType()), this, new AdLoadCallback() {
            @Override
            public void onSkip() {
            }

            @Override
            public void onResult(AdEntry<?> entry) {
                supportsAd();
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    public void setText(int viewId, String extra, int defaultText) {
        String text = getIntent().getStringExtra(extra);
        ((TextView) findViewById(viewId)).setText(TextUtils.isEmpty(text) ? getString(defaultText) : text);
    }
}
