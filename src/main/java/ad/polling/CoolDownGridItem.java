/*
 * Defers layout choice and binding to a renderer that RendererRegistry picks from the item data
 * and this item's key. The renderer is only set by setItemData, so calling bindViewHolder earlier
 * binds nothing, and getLayoutRes then answers 0. Logging is gated by debugEnabled.
 */
package ad.polling;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class CoolDownGridItem extends BaseListItem {
    public boolean debugEnabled = false;
    public ItemModel itemData;
    public ItemRenderer renderer;

    public CoolDownGridItem(String key) {
        super(key);
    }

    @Override
    public void setItemData(ItemModel data) {
        this.itemData = data;
        // Dereferences data, so passing null throws; the lookup is redone whenever new data
        // arrives.
        this.renderer = RendererRegistry.getInstance().getRenderer(data.data, this.key);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.debugEnabled) {
            Log.d("MainCoolDownItem", "onBindData " + position);
            Log.d("MainCoolDownItem", "holder " + holder.getClass());
        }
        ItemRenderer itemRenderer = this.renderer;
        if (itemRenderer != null) {
            itemRenderer.bindViewHolder(holder, position, this.itemData, this);
        }
    }

    @Override
    public int getLayoutRes() {
        if (this.renderer != null) {
            if (this.debugEnabled) {
                Log.d("MainCoolDownItem", "getItemLayoutRes: has " + this.renderer.getClass());
            }
            return this.renderer.getLayoutRes();
        }
        if (this.debugEnabled) {
            Log.d("MainCoolDownItem", "getItemLayoutRes: null");
        }
        return 0;
    }

    @Override
    public int getItemViewType() {
        // Same view type as CoolDownCompactItem; the two differ only in span size, 4 here and 9
        // there.
        return 101;
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}
