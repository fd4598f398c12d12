package ad.polling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The list entry of a chat row; a tap opens its detail page. */
public class ScanNavItem implements WxCleanDetailEntry {
    public final ScanNavItemData data;

    public ScanNavItem(ScanNavItemData data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
        ScanModel.bindRow(holder, data.icon, data.title, data.summary, data.size, null);
        holder.itemView.setOnClickListener(view -> data.open(view.getContext()));
    }
}
