// Stand-in for the unserved easyrecyclerview library: written from this app's callers.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A FrameLayout holding a RecyclerView inside a SwipeRefreshLayout, plus progress, empty and error
 * frames; one of them shows at a time. Whenever the adapter reports a change the refresh spinner
 * stops, and the empty frame shows if the list has no rows (and an empty view is set), the list
 * otherwise.
 * XML attributes read by name (all optional layout references): layout_empty and layout_progress;
 * layouts using them need them declared as attrs in the app's resources.
 */
public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeToRefresh;
    private final FrameLayout progressFrame, emptyFrame;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        swipeToRefresh.addView(recyclerView);
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both layouts are found by attribute name alone, in any namespace, and only these two are
        // read. The library's EasyRecyclerView reads its attributes through its own styleable set
        // and also takes an error layout (layout_error), which this stub has no frame for.
        progressFrame = frame(attrs, "layout_progress");
        if (progressFrame.getChildCount() == 0) {
            progressFrame.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        emptyFrame = frame(attrs, "layout_empty");
        showRecycler();
    }

    private FrameLayout frame(AttributeSet attrs, String attr) {
        FrameLayout frame = new FrameLayout(getContext());
        int res = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attr.equals(attrs.getAttributeName(i))) res = attrs.getAttributeResourceValue(i, 0);
        }
        if (res != 0) LayoutInflater.from(getContext()).inflate(res, frame);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Without a fixed height (e.g. inside a scrolling page) the list is as high as its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && swipeToRefresh.getVisibility() == VISIBLE) {
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
    }

    /** Like setAdapter, but shows the progress frame until the adapter first reports data. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (adapter.getItemCount() > 0) showRecycler();
        else showProgress();
    }

    private void attach(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
    }

    private void update() {
        swipeToRefresh.setRefreshing(false);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        int rows = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() + ((RecyclerArrayAdapter) adapter).getHeaderCount()
                : adapter.getItemCount();
        if (rows == 0 && emptyFrame.getChildCount() > 0) showEmpty();
        else showRecycler();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setEmptyView(View view) {
        emptyFrame.removeAllViews();
        if (view == null) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        emptyFrame.addView(view);
    }

    public void showEmpty() {
        show(emptyFrame);
    }

    public void showProgress() {
        show(progressFrame);
    }

    public void showRecycler() {
        show(swipeToRefresh);
    }

    /**
     * Only three frames are switched here. The library's EasyRecyclerView can also switch to an
     * error view with showError, which this stub does not offer.
     */
    private void show(View shown) {
        for (View v : new View[]{swipeToRefresh, progressFrame, emptyFrame}) {
            v.setVisibility(v == shown ? VISIBLE : GONE);
        }
    }
}
