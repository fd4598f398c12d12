package ad.polling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;

/** A group title on the scan page; its rows follow it once expanded. */
public class ScanGroupItem extends AbstractExpandableItem<MultiItemEntity> implements WxCleanDetailEntry {
    public final int title;

    public ScanGroupItem(int title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
        holder.setText(R.id.tv_wx_detail_title, holder.itemView.getContext().getString(title))
                .setText(R.id.tv_wx_detail_info, "");
    }
}
