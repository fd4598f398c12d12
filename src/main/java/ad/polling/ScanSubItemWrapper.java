package ad.polling;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The list entry of a checkable row; checking it changes the clean button's size. */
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
        ScanModel.bindRow(holder, data.icon, data.title, data.summary, data.size);
        CheckBox box = ScanModel.getCheckBox(holder);
        box.setOnCheckedChangeListener(null);
        box.setVisibility(CheckBox.VISIBLE);
        box.setChecked(data.checked);
        box.setOnCheckedChangeListener((view, checked) -> {
            data.checked = checked;
            data.page.updateCleanButton();
        });
        holder.itemView.setOnClickListener(view -> box.toggle());
    }
}
