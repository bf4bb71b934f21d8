package com.dralarel.doctor.widgets.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralarel.doctor.widgets.banner.RollPagerView;

/**
 * Pages of a RollPagerView that loop: with more than one real page the pager holds many rounds of
 * them, so it can always turn on. Subclasses make the view of a real page; a tap on it goes to
 * the RollPagerView's OnItemClickListener with the real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int ROUNDS = 400;

    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    /** The view of real page position. */
    public abstract View getView(ViewGroup container, int position);

    /** How many real pages there are. */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    /** The pager position of the first real page in the middle round. */
    public int middle() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (ROUNDS / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = position % getRealCount();
        View view = getView(container, real);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.onItemClick(real);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is made again after notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
