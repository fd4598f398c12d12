package ad.polling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the project's rows (BaseListItem). View types are the rows' layouts, so rows that
 * share getItemViewType but differ in layout each get their own views.
 */
public class JunkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<BaseListItem> items = new ArrayList<>();
    public ClickListener listener;

    public JunkListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; each element is a BaseListItem. */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items, boolean notify) {
        this.items.clear();
        this.items.addAll((List<BaseListItem>) items);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<BaseListItem> getItems() {
        return items;
    }

    /** Inserts rows from the position (a negative position or one past the end appends). */
    public void addItems(int position, List<? extends BaseListItem> rows, boolean notify) {
        int at = position < 0 || position > items.size() ? items.size() : position;
        items.addAll(at, rows);
        if (notify) {
            notifyItemRangeInserted(at, rows.size());
        }
    }

    /** Adds a row that draws the native ad (a negative position appends). */
    public void addNativeAd(int position, NativeAdCallback callback, boolean notify) {
        List<BaseListItem> row = new ArrayList<>();
        row.add(new NativeAdItem(callback));
        addItems(position, row, notify);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Zero is a row with no layout (a renderer-backed row whose renderer was not found).
        View view = viewType == 0 ? new View(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseListItem item = items.get(position);
        item.bindViewHolder(holder, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(item, holder.getAdapterPosition()));
        }
    }

    /** A native ad drawn into its row's container. */
    public static class NativeAdItem extends BaseListItem {
        public final NativeAdCallback callback;

        public NativeAdItem(NativeAdCallback callback) {
            super(callback.key);
            this.callback = callback;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_native_ad;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            callback.bind(holder.itemView.findViewById(R.id.fl_native_ad));
        }
    }
}
