package ad.polling;

import android.content.Context;
import android.content.Intent;

/** A chat row of the scan page: the size of its files, and the detail page that lists them. */
public class ScanNavItemData {
    public final int icon;
    public final int title;
    public final int summary;
    public final Class<?> detailActivity;
    public final long size;

    public ScanNavItemData(int icon, int title, int summary, Class<?> detailActivity, long size) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.detailActivity = detailActivity;
        this.size = size;
    }

    public void open(Context context) {
        context.startActivity(new Intent(context, detailActivity));
    }
}
