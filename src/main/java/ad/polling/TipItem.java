package ad.polling;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.cleaner.R;

/** A line of advice above the file list. */
public class TipItem implements WxCleanDetailEntry {
    public final TipEntity entity;

    public TipItem(TipEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
        holder.setText(R.id.tv_wx_detail_title, entity.text).getView(R.id.tv_wx_detail_info).setVisibility(View.GONE);
    }
}
