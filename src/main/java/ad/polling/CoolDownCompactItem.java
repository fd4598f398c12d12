/*
 * Renders a list item through a renderer chosen by RendererRegistry from the item data and this
 * key once setItemData is called. Before that call, bindViewHolder is a no-op and getLayoutRes
 * returns 0. Debug output is logged under the shared MainCoolDownItem tag only when debugEnabled
 * is true.
 */
package ad.polling;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class CoolDownCompactItem extends BaseListItem {
    public boolean debugEnabled = false;
    public ItemModel itemData;
    public ItemRenderer renderer;

    public CoolDownCompactItem(String key) {
        super(key);
    }

    @Override
    public void setItemData(ItemModel data) {
        this.itemData = data;
        // A null ItemModel throws when data.data is read; each call replaces the renderer with a
        // fresh lookup.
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
        // View type 101 is shared with CoolDownGridItem, which differs from this item only in span
        // size, 4 against 9 here.
        return 101;
    }

    @Override
    public int getSpanSize() {
        return 9;
    }
}
