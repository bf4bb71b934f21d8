/*
 * Hosts an inner ViewPager that fills the layout and, optionally, a hint view anchored bottom
 * centre. Turning is driven by the next Runnable posted on a main-looper Handler; the playing flag
 * gates it and pause removes it. Setting an adapter, or any data change on it, calls startAt(0),
 * which stops play, jumps to the middle round of a LoopPagerAdapter, rebuilds the marks and
 * restarts play when there are at least two real pages. The page listener maps pager positions to
 * real indexes for the marks, and attach and detach restart and stop play.
 */
package com.dralarel.doctor.widgets.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.widgets.banner.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager that turns to the next page every few seconds while it has more than one
 * page, with a row of page marks (a HintView) at its bottom. Its adapter is a LoopPagerAdapter,
 * which loops the real pages and reports taps to the OnItemClickListener.
 */
public class RollPagerView extends RelativeLayout {
    /**
     * Milliseconds between two automatic turns.
     */
    private static final long PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper so the turns run on the UI thread, where the pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private boolean playing;

    /**
     * Each run turns one page and posts itself again, so one post keeps the banner turning until
     * playing is cleared or the callback removed; the count check also ends the chain when the
     * real pages drop to one or none.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (playing && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    /**
     * Registered on the current adapter, so its notifyDataSetChanged resets the banner to the
     * first real page and restarts play.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            startAt(0);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = getRealCount();
                if (hintView != null && count > 0) {
                    // Position modulo the real count gives the real index: with 3 real pages,
                    // pager position 601 marks page 1.
                    hintView.setCurrent(position % count);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        // Unregistering from the old adapter keeps its later data changes from resetting this
        // banner.
        PagerAdapter old = viewPager.getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        viewPager.setAdapter(adapter);
        // The adapter must not be null, since the observer is registered on it.
        adapter.registerDataSetObserver(observer);
        startAt(0);
    }

    /** Replaces the page marks. */
    public void setHintView(HintView hintView) {
        // A hint view that is not a View is stored for later updates but is neither added to the
        // layout nor initialised here.
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = DensityUtil.dp2px(getContext(), 8);
            addView((View) hintView, params);
            // Marks are built for the current real count and the current page is marked, so the
            // hint view can be set before or after the adapter.
            hintView.initView(getRealCount());
            int count = getRealCount();
            if (count > 0) {
                hintView.setCurrent(viewPager.getCurrentItem() % count);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Called by the adapter when the page showing real page position is tapped. */
    public void onItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    /** Stops turning the pages. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(next);
    }

    /**
     * A LoopPagerAdapter reports its real pages, not its looped count; any other adapter's count
     * is used as is, and no adapter gives 0.
     */
    private int getRealCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Shows real page index (in the middle of the loop) and plays when there is more than one page. */
    private void startAt(int index) {
        // Removing any pending turn first keeps two chains of next from running at once.
        pause();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = getRealCount();
        if (adapter instanceof LoopPagerAdapter && count > 0) {
            // With 3 real pages middle is 3 × 200 = 600, so index 0 shows position 600 with 600
            // pages of room each way; with a single page middle is 0. Other adapters keep their
            // current item.
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).middle() + index, false);
        }
        if (hintView != null) {
            hintView.initView(count);
            if (count > 0) {
                hintView.setCurrent(index);
            }
        }
        // A single page never plays.
        if (count > 1) {
            playing = true;
            handler.postDelayed(next, PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts when not already playing, so reattaching does not double the chain;
        // removeCallbacks clears any leftover post first.
        if (!playing && getRealCount() > 1) {
            playing = true;
            handler.removeCallbacks(next);
            handler.postDelayed(next, PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the callback so the handler does not keep turning a view that is no longer shown.
        pause();
    }
}
