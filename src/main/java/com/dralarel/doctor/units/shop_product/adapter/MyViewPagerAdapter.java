/*
 * Feeds a ViewPager with pages that each show one image, loaded by Glide from the list of URLs. An
 * empty list still gives the pager one page, so the error drawable can appear in place of a photo.
 * Each page is a freshly inflated layout that is added to the container and removed again when the
 * pager discards it.
 */
package com.dralarel.doctor.units.shop_product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralarel.doctor.R;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    Context mContext;
    List<String> imgs;
    Drawable drawable;

    public MyViewPagerAdapter(Context context, List<String> imgs, Drawable drawable) {
        this.mContext = context;
        this.imgs = imgs;
        this.drawable = drawable;
    }

    @Override
    public int getCount() {
        // An empty list reports one page rather than zero, so the pager is never blank.
        return imgs.size() == 0? 1:imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The single page shown for an empty list gets an empty string instead of an index into
        // the list, which would throw.
        String imgUrl="";
        if (imgs.size() > 0) {
            imgUrl=imgs.get(position);
        }
        // Inflated without a parent and added to the container by hand just below, matching the
        // removeView in destroyItem.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_log_viewpager_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.log_image);
        Glide.with(mContext).load(imgUrl).error(drawable).into(img);
        ((ViewPager) container).addView(view);
        return view;
    }

}
