/*
 * A boost list row, keyed "boost_app", that draws one app's icon and name into the item_boost_app
 * layout.
 */
package ad.polling;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

public class AppItem extends BaseListItem {
    public final AppInfoItem info;

    public AppItem(AppInfoItem info) {
        super("boost_app");
        this.info = info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_boost_app;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.iv_app_icon);
        // A row without an icon bitmap falls back to the platform's default app icon, so a
        // recycled view never keeps an earlier row's icon.
        if (info.icon != null) {
            icon.setImageBitmap(info.icon);
        } else {
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).setText(info.appName);
    }
}
