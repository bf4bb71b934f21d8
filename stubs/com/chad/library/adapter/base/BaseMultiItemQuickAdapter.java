// Stand-in for the unserved BaseRecyclerViewAdapterHelper library: written from this app's callers.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a flat list of typed items; each item type inflates the layout registered for it
 * and is bound by convert. expand/collapse insert or remove an expandable item's sub items (and
 * those of expanded sub items) right after it in the list.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    private T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The app's adapters all use BaseViewHolder itself as K.
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Shows the sub items of the expandable item at position; returns how many rows were added. */
    public int expand(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) return 0;
        AbstractExpandableItem<?> parent = (AbstractExpandableItem<?>) item;
        List<T> rows = new ArrayList<>();
        visibleSubItems(parent.getSubItems(), rows);
        parent.setExpanded(true);
        data.addAll(position + 1, rows);
        notifyItemChanged(position);
        if (animate) notifyItemRangeInserted(position + 1, rows.size());
        else notifyDataSetChanged();
        return rows.size();
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    /** Hides the rows of the expanded item at position; returns how many rows were removed. */
    public int collapse(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) return 0;
        AbstractExpandableItem<?> parent = (AbstractExpandableItem<?>) item;
        List<T> rows = new ArrayList<>();
        visibleSubItems(parent.getSubItems(), rows);
        parent.setExpanded(false);
        data.subList(position + 1, Math.min(data.size(), position + 1 + rows.size())).clear();
        notifyItemChanged(position);
        if (animate) notifyItemRangeRemoved(position + 1, rows.size());
        else notifyDataSetChanged();
        return rows.size();
    }

    /** Collects the list rows of these sub items: each one, then its own sub items if expanded. */
    @SuppressWarnings("unchecked")
    private void visibleSubItems(List<?> subItems, List<T> out) {
        if (subItems == null) return;
        for (Object sub : subItems) {
            if (!(sub instanceof MultiItemEntity)) continue;
            out.add((T) sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                visibleSubItems(((AbstractExpandableItem<?>) sub).getSubItems(), out);
            }
        }
    }
}
