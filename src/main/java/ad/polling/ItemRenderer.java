package ad.polling;

import androidx.recyclerview.widget.RecyclerView;

/** Draws the data of renderer-backed rows. */
public interface ItemRenderer {
    int getLayoutRes();

    void bindViewHolder(RecyclerView.ViewHolder holder, int position, ItemModel model, BaseListItem item);
}
