package ad.polling;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WeChat scan page: the header counts what the scan finds; then the groups (garbage, mini
 * program, chat) and the clean button show.
 */
public class ScanModel extends Fragment {
    public final Map<String, List<String>> rubbishMap = new ConcurrentHashMap<>();
    public final ArrayList<MultiItemEntity> itemList = new ArrayList<>();
    public ArrayList<MultiItemEntity> pendingItems = new ArrayList<>();
    public final HeaderItem headerItem = new HeaderItem();
    public ScanSubItemWrapper garbageItem;
    public ScanSubItemWrapper miniProgramItem;
    public BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    public volatile boolean headerPosted;

    public static class HeaderItem {
        public volatile long size;
        public volatile boolean done;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setDone(boolean done) {
            this.done = done;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wx_clean_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(itemList) {
            {
                addItemType(0, R.layout.item_wx_clean_detail_group);
                addItemType(1, R.layout.item_wx_clean_scan_row);
                addItemType(2, R.layout.item_wx_clean_scan_row);
            }

            @Override
            protected void convert(BaseViewHolder holder, MultiItemEntity item) {
                ((WxCleanDetailEntry) item).bind(holder, this);
            }
        };
        RecyclerView list = view.findViewById(R.id.rv_wx_clean_scan);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The list stays hidden while the presenter changes it in the background.
        pendingItems = new ArrayList<>(itemList);
        TaskExecutor.getInstance().execute(new WxCleanScanPresenter(this));
    }

    public boolean isPageAlive() {
        return isAdded() && getView() != null;
    }

    public void showHeader() {
        headerPosted = false;
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.tv_wx_clean_scan_size)).setText(formatSize(headerItem.size));
        }
    }

    public static String formatSize(long bytes) {
        Pair<Float, String> size = AppUtils.formatSize(bytes, true);
        return size.first + size.second;
    }

    /** Binds a row of item_wx_clean_scan_row; the check box shows when checked is given. */
    public static void bindRow(BaseViewHolder holder, int icon, int title, int summary, long size, Boolean checked) {
        ((TextView) holder.getView(R.id.tv_wx_scan_title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        holder.setText(R.id.tv_wx_scan_title, holder.itemView.getContext().getString(title))
                .setText(R.id.tv_wx_scan_summary, holder.itemView.getContext().getString(summary))
                .setText(R.id.tv_wx_scan_size, formatSize(size));
        CheckBox box = holder.getView(R.id.cb_wx_scan);
        box.setVisibility(checked == null ? View.GONE : View.VISIBLE);
        box.setChecked(checked != null && checked);
    }

    public static Map<String, List<String>> getRubbishMap(ScanModel model) {
        return model.rubbishMap;
    }

    /** Raw, as the presenter adds its groups typed as AbstractExpandableItem. */
    @SuppressWarnings("rawtypes")
    public static List getItemList(ScanModel model) {
        return model.itemList;
    }

    public static ArrayList<MultiItemEntity> getPendingItems(ScanModel model) {
        return model.pendingItems;
    }

    public static HeaderItem getHeaderItem(ScanModel model) {
        return model.headerItem;
    }

    public static ScanSubItemWrapper getGarbageItem(ScanModel model) {
        return model.garbageItem;
    }

    public static void setGarbageItem(ScanModel model, ScanSubItemWrapper item) {
        model.garbageItem = item;
    }

    public static ScanSubItemWrapper getMiniProgramItem(ScanModel model) {
        return model.miniProgramItem;
    }

    public static void setMiniProgramItem(ScanModel model, ScanSubItemWrapper item) {
        model.miniProgramItem = item;
    }

    public static BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter(ScanModel model) {
        return model.adapter;
    }

    /** A file found while scanning: its length joins the header. */
    public static void updateHeaderSize(ScanModel model, long length) {
        model.headerItem.size += length;
        if (!model.headerPosted) {
            model.headerPosted = true;
            AppUtils.getMainHandler().post(model::showHeader);
        }
    }

    public static void onScanFinished(ScanModel model, long size) {
        View view = model.getView();
        model.showHeader();
        ((TextView) view.findViewById(R.id.tv_wx_clean_scan_state))
                .setText(model.getString(R.string.wx_clean_scan_done, formatSize(size)));
        view.findViewById(R.id.rv_wx_clean_scan).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_wx_clean_new_scan_clean).setVisibility(View.VISIBLE);
    }
}
