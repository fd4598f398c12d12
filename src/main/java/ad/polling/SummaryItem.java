/*
 * Binds the header row and keeps the bound summary view, so update can change the text both in the
 * model and on screen.
 */
package ad.polling;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

/** The result page's header row: its title and summary; update replaces the summary. */
public class SummaryItem extends BaseListItem {
    public CleanResultHeaderModel header;
    public TextView summaryView;

    public SummaryItem(CleanResultHeaderModel header) {
        super("summary");
        this.header = header;
    }

    public void update(String summary) {
        // The title is carried over; only the summary changes, so a later bind shows the new text.
        header = new CleanResultHeaderModel(header.getTitle(), summary);
        // Before the first bind there is no view, and the new model alone supplies the text.
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_clean_result_summary;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_result_title)).setText(header.getTitle());
        // Kept so update can reach the row without a rebind.
        summaryView = holder.itemView.findViewById(R.id.tv_result_summary);
        summaryView.setText(header.getSummary());
    }
}
