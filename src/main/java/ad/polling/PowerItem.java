/*
 * Shows a list row by delegating layout and binding to a renderer that RendererRegistry selects
 * from the item data and this key. The renderer exists only after setItemData, so earlier binds do
 * nothing and the layout is 0. Debug logs use the MainPowerItem tag when debugEnabled is on.
 */
package ad.polling;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class PowerItem extends BaseListItem {
    public boolean debugEnabled = false;
    public ItemModel itemData;
    public ItemRenderer renderer;

    public PowerItem(String key) {
        super(key);
    }

    @Override
    public void setItemData(ItemModel data) {
        this.itemData = data;
        // Reads data.data, so null data throws; every call repeats the lookup.
        this.renderer = RendererRegistry.getInstance().getRenderer(data.data, this.key);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.debugEnabled) {
            Log.d("MainPowerItem", "onBindData " + position);
            Log.d("MainPowerItem", "holder " + holder.getClass());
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
                Log.d("MainPowerItem", "getItemLayoutRes: has " + this.renderer.getClass());
            }
            return this.renderer.getLayoutRes();
        }
        if (this.debugEnabled) {
            Log.d("MainPowerItem", "getItemLayoutRes: null");
        }
        return 0;
    }

    @Override
    public int getItemViewType() {
        // View type 100 is also used by CoolDownItem; the two differ in span size, 7 here and 3
        // there.
        return 100;
    }

    @Override
    public int getSpanSize() {
        return 7;
    }
}
