package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (2.x is not served): a list
 * adapter over a data list whose rows are inflated from the layout of their view type and bound
 * by convert; expandAll puts each group's sub-items into the list after the group.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> mData;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** Expands every group not yet expanded, and the groups among its sub-items. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private int expand(int position) {
        if (!(mData.get(position) instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) mData.get(position);
        if (group.isExpanded()) return 0;
        group.setExpanded(true);
        List<T> subItems = group.getSubItems();
        mData.addAll(position + 1, subItems);
        int added = subItems.size();
        for (int i = position + subItems.size(); i > position; i--) {
            added += expand(i);
        }
        return added;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract int getLayoutId(int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    protected abstract void convert(K helper, T item);
}
