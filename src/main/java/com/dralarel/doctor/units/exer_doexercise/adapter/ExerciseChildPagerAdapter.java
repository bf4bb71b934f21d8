package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The question pages inside one page of an exercise or exam: one ready-built view per page. The
 * list may grow (pages are built one at a time); setData and notifyDataSetChanged show the new
 * count.
 */
public class ExerciseChildPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public ExerciseChildPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    public void setData(List<View> viewList) {
        this.viewList = viewList;
    }

    /** The view of page position. */
    public View getView(int position) {
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        CommonUtil.removewSelfFromParent(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
