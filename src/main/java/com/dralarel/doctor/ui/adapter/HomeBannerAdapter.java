/*
 * Feeds banner images to a looping RollPagerView. getRealCount reports how many banners exist, and
 * getView builds a full-size, center-cropped ImageView for a position and loads that banner's img
 * URL into it with Picasso.
 */
package com.dralarel.doctor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralarel.doctor.model.ADBannerBean;
import com.dralarel.doctor.widgets.banner.RollPagerView;
import com.dralarel.doctor.widgets.banner.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private Activity activity;
    private List<ADBannerBean> bannerDatas;

    public HomeBannerAdapter(RollPagerView viewPager, List<ADBannerBean> bannerDatas, Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Every call creates a fresh ImageView and does not reuse one.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Picasso.with(activity).load(bannerDatas.get(position).img).into(view);
        return view;
    }





    @Override
    public int getRealCount() {
        // Number of real banners in the current list.
        return bannerDatas.size();
    }

    /**
     * 更新数据
     */
    public void setNewDatas(List<ADBannerBean> newDatas) {
        // The old list is emptied before the reference is replaced, unless the same list is
        // passed in again.
        if (bannerDatas != newDatas) {
            bannerDatas.clear();
        }
        // After the swap, the pager is redrawn from the new list.
        bannerDatas = newDatas;
        notifyDataSetChanged();
    }
}
