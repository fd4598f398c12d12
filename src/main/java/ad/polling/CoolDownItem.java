/*
 * Binds a list row through a renderer fetched from RendererRegistry using the item data and this
 * key. setItemData has to come first: without it the renderer stays null, binding is skipped and
 * the layout resource is 0. Debug logging runs only with debugEnabled set.
 */
package ad.polling;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class CoolDownItem extends BaseListItem {
    public boolean debugEnabled = false;
    public ItemModel itemData;
    public ItemRenderer renderer;

    public CoolDownItem(String key) {
        super(key);
    }

    @Override
    public void setItemData(ItemModel data) {
        this.itemData = data;
        // data must be non-null, since data.data is read; each call looks the renderer up again.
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
        // View type 100 is also returned by PowerItem, which differs from this item only in its
        // span size of 7 against 3 here.
        return 100;
    }

    @Override
    public int getSpanSize() {
        return 3;
    }
}
