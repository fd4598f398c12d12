package com.daldedex.cleaner.biz_wxclean;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import ad.polling.IntentFactory;
import ad.polling.TaskExecutor;
import ad.polling.WxCleanDetailEntry;

/**
 * A WeChat detail page: its files, walked in the background, listed under a header in groups
 * (groups without files left out); with grid, files sit three to a row.
 */
public abstract class WxCleanDetailActivity extends IntentFactory {
    public final int title;
    public final boolean grid;
    public final Function<List<MultiItemEntity>, BaseQuickAdapter<MultiItemEntity, BaseViewHolder>> adapterType;
    public BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    protected WxCleanDetailActivity(int title, boolean grid,
                                    Function<List<MultiItemEntity>, BaseQuickAdapter<MultiItemEntity, BaseViewHolder>> adapterType) {
        this.title = title;
        this.grid = grid;
        this.adapterType = adapterType;
    }

    /** Walks the files; runs in the background. */
    protected abstract List<MultiItemEntity> load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_clean);
        ((TextView) findViewById(R.id.tv_wx_clean_title)).setText(title);
        adapter = adapterType.apply(new ArrayList<>());
        RecyclerView list = findViewById(R.id.rv_wx_clean);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return grid && adapter.getItemViewType(position) == 2 ? 1 : 3;
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        TaskExecutor.getInstance().execute(new TaskExecutor.ResultCallback<List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> doInBackground() {
                return load();
            }

            @Override
            public void onResult(List<MultiItemEntity> result) {
                adapter.setNewData(result);
                adapter.expandAll();
            }
        });
    }

    /** The header, counting the files of all groups, then the groups that hold files. */
    public static List<MultiItemEntity> items(WxCleanDetailEntry.Header header, WxCleanDetailEntry.Group... groups) {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(header);
        for (WxCleanDetailEntry.Group group : groups) {
            if (group.getSubItems().isEmpty()) continue;
            header.count += group.getSubItems().size();
            header.size += group.getSize();
            items.add(group);
        }
        return items;
    }
}
