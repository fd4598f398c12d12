package ad.polling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.widget.EmptyView;

import java.util.List;

/**
 * The received files grouped by age (FileAgeGroupLoader); the empty view shows while no group
 * is listed. The argument "tip" adds a line above the groups.
 */
public class FileListFragment extends Fragment {
    public BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    public EmptyView emptyView;

    public static FileListFragment newInstance(String tip) {
        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("tip", tip);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_clean_file_list, container, false);
        emptyView = view.findViewById(R.id.ev_wx_clean_file_list);
        adapter = new BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
            {
                addItemType(0, R.layout.item_wx_clean_detail_header);
                addItemType(1, R.layout.item_wx_clean_detail_group);
                addItemType(2, R.layout.item_wx_clean_detail_file);
            }

            @Override
            protected void convert(BaseViewHolder holder, MultiItemEntity item) {
                ((WxCleanDetailEntry) item).bind(holder, this);
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boolean empty = adapter.getData().stream().noneMatch(item -> item instanceof AgeGroupItem);
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        RecyclerView list = view.findViewById(R.id.rv_wx_clean_file_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        TaskExecutor.getInstance().execute(new FileAgeGroupLoader(this));
        return view;
    }

    public static void addTip(FileListFragment fragment, List<MultiItemEntity> list) {
        String tip = fragment.getArguments() == null ? null : fragment.getArguments().getString("tip");
        if (tip != null) list.add(new TipItem(new TipEntity(tip)));
    }

    public static BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter(FileListFragment fragment) {
        return fragment.adapter;
    }

    public static EmptyView getEmptyView(FileListFragment fragment) {
        return fragment.emptyView;
    }
}
