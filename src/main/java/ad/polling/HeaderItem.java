/*
 * List row that heads the boost list, showing how many apps were found and a percentage, both
 * taken from its BoostHeader.
 */
package ad.polling;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

public class HeaderItem extends BaseListItem {
    public final BoostHeader header;

    public HeaderItem(BoostHeader header) {
        super("boost_header");
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_boost_header;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView count = holder.itemView.findViewById(R.id.tv_boost_count);
        TextView percent = holder.itemView.findViewById(R.id.tv_boost_percent);
        // Each value fills a format placeholder of its string resource; the resource decides the
        // wording around it.
        count.setText(count.getContext().getString(R.string.boost_header_count, header.appCount));
        percent.setText(percent.getContext().getString(R.string.boost_header_percent, header.percent));
    }
}
