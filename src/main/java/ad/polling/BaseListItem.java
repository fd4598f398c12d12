package ad.polling;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a JunkListAdapter list: its layout, its view type, and the binding of its views.
 * The key names the row; a renderer-backed row finds its renderer by it.
 */
public abstract class BaseListItem {
    public final String key;

    public BaseListItem(String key) {
        this.key = key;
    }

    /** The data a renderer-backed row draws. */
    public void setItemData(ItemModel data) {
    }

    /** The layout the adapter inflates for this row. */
    public abstract int getLayoutRes();

    /** Fills the views of the holder (holder.itemView is the inflated layout). */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getItemViewType() {
        return 0;
    }

    public int getSpanSize() {
        return 1;
    }
}
