package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (2.x is not served): a
 * group holding its sub-items, which BaseQuickAdapter.expandAll puts into the list after it.
 */
public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }
}
