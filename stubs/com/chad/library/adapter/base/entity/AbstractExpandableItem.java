// Stand-in for the unserved BaseRecyclerViewAdapterHelper library: written from this app's callers.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** A tree item with sub items that BaseMultiItemQuickAdapter.expand/collapse show and hide. */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded;
    private List<T> subItems;

    /** Depth in the tree, 0 for top rows. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The sub items, or null when none were added. */
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) subItems = new ArrayList<>();
        subItems.add(subItem);
    }
}
