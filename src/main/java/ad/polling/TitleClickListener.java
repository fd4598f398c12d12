package ad.polling;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back control: a tap does what the back key does on that page.
 */
public class TitleClickListener implements View.OnClickListener {
    public final Activity activity;

    public TitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
