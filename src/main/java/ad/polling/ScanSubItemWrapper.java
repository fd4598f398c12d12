package ad.polling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The list entry of a checkable row of the scan page. */
public class ScanSubItemWrapper implements WxCleanDetailEntry {
    public final ScanSubItemData data;

    public ScanSubItemWrapper(ScanSubItemData data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
        ScanModel.bindRow(holder, data.icon, data.title, data.summary, data.size, data.checked);
    }
}
