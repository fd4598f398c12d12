package ad.polling;

import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

/** A row of the junk scan: the kind's icon and title, its size so far, and scanning or done. */
public class JunkCategoryItem extends BaseListItem {
    public final JunkCategoryInfo category;
    public RecyclerView.ViewHolder holder;

    public JunkCategoryItem(JunkCategoryInfo category) {
        super("junk_category");
        this.category = category;
    }

    public JunkCategoryInfo getCategory() {
        return category;
    }

    /** Redraws the row with the current size and state, if a row still shows this item. */
    public void refresh() {
        if (holder != null && holder.itemView.getTag() == this) {
            bindViewHolder(holder, holder.getAdapterPosition());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_junk_category;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = holder;
        holder.itemView.setTag(this);
        ((ImageView) holder.itemView.findViewById(R.id.iv_junk_icon)).setImageResource(category.iconRes);
        ((TextView) holder.itemView.findViewById(R.id.tv_junk_title)).setText(category.titleRes);
        Pair<Float, String> size = AppUtils.formatSize(category.getSize(), false);
        ((TextView) holder.itemView.findViewById(R.id.tv_junk_size)).setText(size.first + size.second);
        ((TextView) holder.itemView.findViewById(R.id.tv_junk_state)).setText(
                category.isScanned() ? R.string.scan_junk_state_done : R.string.scan_junk_state_scanning);
    }
}
