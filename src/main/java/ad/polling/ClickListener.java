package ad.polling;

import android.app.Activity;
import android.content.Intent;

/** A tap on a list row: a row keyed by a route opens that feature's page. */
public class ClickListener {
    public final Activity activity;

    public ClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(BaseListItem item, int position) {
        if (Navigator.ROUTES.containsKey(item.key)) {
            Navigator.startActivity(activity, new Intent(), item.key);
        }
    }
}
