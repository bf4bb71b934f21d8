/*
 * Feeds a ViewPager from a list of views the caller has built, with one title per view for the
 * tabs. The pages are the views themselves: they are added to the pager's container when needed
 * and removed again when dropped, and never rebuilt.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The material pages above a run of questions: one view per material, with its tab title.
 */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    private final List<View> viewList;
    private final String[] titles;

    public ExerMaterialPagerAdapter(List<View> viewList, String[] titles) {
        this.viewList = viewList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short titles array gives "" rather than an index error.
        return titles != null && position < titles.length ? titles[position] : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // addView throws for a view that still has a parent, so the view first goes through
        // CommonUtil.removewSelfFromParent.
        CommonUtil.removewSelfFromParent(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
