// Stand-in for the unserved easyrecyclerview library: written from this app's callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter: header rows, then one row per data item, then (after setMore, while there is
 * data) a status row showing the "more" view, the "no more" view or nothing (paused).
 * Binding the "more" row asks the OnLoadMoreListener for the next page.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * There is no error status in this stub. The library's RecyclerArrayAdapter can also show an
     * error view in this row through setError.
     */
    private static final int MORE = 0, PAUSE = 1, NO_MORE = 2;

    private final List<T> items = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Map<ItemView, Integer> rowTypes = new IdentityHashMap<>();
    private int nextRowType = -10000;
    private OnItemClickListener itemClickListener;
    private MoreRow moreRow;

    /**
     * The context is ignored in this stub. The library's RecyclerArrayAdapter keeps it and hands
     * it out through getContext.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the data row at this data position. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) items.addAll(collection);
        dataAdded(collection != null && !collection.isEmpty());
    }

    public void clear() {
        items.clear();
        if (moreRow != null) {
            moreRow.status = MORE;
            moreRow.loading = false;
        }
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getPosition(T item) {
        return items.indexOf(item);
    }

    public int getCount() {
        return items.size();
    }

    /** Adding items lets the next "more" row load again; adding nothing means there is no more. */
    private void dataAdded(boolean gotItems) {
        if (moreRow != null) {
            moreRow.status = gotItems ? MORE : NO_MORE;
            moreRow.loading = false;
        }
        notifyDataSetChanged();
    }

    // ---- headers and the "more" row ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        for (ItemView v : headers) rowTypes.remove(v);
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setMore(@LayoutRes int layoutRes, OnLoadMoreListener listener) {
        more(listener).moreRes = layoutRes;
    }

    public void setNoMore(@LayoutRes int layoutRes) {
        more(null).noMoreRes = layoutRes;
    }

    /** Hides the "more" row (e.g. after a failed page) until data is added or cleared. */
    public void pauseMore() {
        if (moreRow == null) return;
        moreRow.status = PAUSE;
        moreRow.loading = false;
        notifyDataSetChanged();
    }

    private MoreRow more(OnLoadMoreListener listener) {
        if (moreRow == null) moreRow = new MoreRow();
        if (listener != null) moreRow.listener = listener;
        notifyDataSetChanged();
        return moreRow;
    }

    private boolean moreRowShown() {
        return moreRow != null && !items.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        notifyDataSetChanged();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Only headers, data rows and the status row are counted. The library also supports footer
        // rows added with addFooter, which this stub does not have.
        return headers.size() + items.size() + (moreRowShown() ? 1 : 0);
    }

    private ItemView rowAt(int position) {
        if (position < headers.size()) return headers.get(position);
        return position < headers.size() + items.size() ? null : moreRow;
    }

    @Override
    public int getItemViewType(int position) {
        ItemView row = rowAt(position);
        if (row == null) return getViewType(position - headers.size());
        Integer type = rowTypes.get(row);
        if (type == null) rowTypes.put(row, type = nextRowType--);
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<ItemView, Integer> e : rowTypes.entrySet()) {
            if (e.getValue() == viewType) return new BaseViewHolder(e.getKey().onCreateView(parent));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        ItemView row = rowAt(position);
        if (row != null) {
            row.onBindView(holder.itemView);
            return;
        }
        holder.owner = this;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(pos - headers.size());
                    }
                }
            });
        }
        holder.setData(getItem(position - headers.size()));
    }

    /** The status row: a frame holding the "more" view, the "no more" view or nothing. */
    private final class MoreRow implements ItemView {
        int status = MORE;
        boolean loading;
        OnLoadMoreListener listener;
        int moreRes, noMoreRes;
        View moreView, noMoreView;

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return box;
        }

        @Override
        public void onBindView(View rowView) {
            FrameLayout box = (FrameLayout) rowView;
            box.removeAllViews();
            View shown = null;
            if (status == MORE) shown = moreView = inflate(box, moreView, moreRes);
            else if (status == NO_MORE) shown = noMoreView = inflate(box, noMoreView, noMoreRes);
            if (shown != null) {
                if (shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
                box.addView(shown);
            }
            if (status == MORE && !loading && listener != null) {
                loading = true;
                // Posted: the listener may change the data, which is not allowed during a bind.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
        }

        private View inflate(ViewGroup box, View view, int res) {
            return view == null && res != 0 ? LayoutInflater.from(box.getContext()).inflate(res, box, false) : view;
        }
    }
}
