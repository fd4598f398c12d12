/*
 * A list item whose layout and binding come from a renderer that RendererRegistry looks up by the
 * item data and this item's key. setItemData must run before binding: until then the renderer is
 * null, so binding does nothing and the layout resource is 0. Logging stays off unless
 * debugEnabled is set.
 */
package ad.polling;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class CoolDownAltItem extends BaseListItem {
    public boolean debugEnabled = false;
    public ItemModel itemData;
    public ItemRenderer renderer;

    public CoolDownAltItem(String key) {
        super(key);
    }

    @Override
    public void setItemData(ItemModel data) {
        this.itemData = data;
        // Reads data.data, so a null ItemModel throws here; the renderer is looked up again on
        // every call.
        this.renderer = RendererRegistry.getInstance().getRenderer(data.data, this.key);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.debugEnabled) {
            Log.d("MainCoolDownItem", "onBindData " + position);
            Log.d("MainCoolDownItem", "holder " + holder.getClass());
        }
        // Reads the field once, so the null check and the call use the same renderer.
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
        // Constant view type 102; no other item in this package returns it.
        return 102;
    }

    @Override
    public int getSpanSize() {
        return 5;
    }
}
