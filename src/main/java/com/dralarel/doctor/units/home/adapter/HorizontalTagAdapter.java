/*
 * Shows a horizontal row of menu entries, each a tinted icon over a label, sized so that four, or
 * four and a half, cells span the screen width. Binding loads each icon through Picasso into a
 * Target held on the ViewHolder, and cancels that holder's previous request first. onPrepareLoad
 * first binds the icon with the theme color through CommonUtil, and a loaded bitmap then replaces
 * it, tinted the same way. Clicks are passed, with the bound position, to an optional listener set
 * through setOnItemClickLitener.
 */
package com.dralarel.doctor.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.home.model.HomeMenuBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {

    private static final String TAG = "HorizontalTagAdapter";
    private LayoutInflater mInflater;
    private ArrayList<HomeMenuBean.MenusBean> items;
    private Activity activity;

    private int clickTemp = -1;
    private final int itemWidth;
    private HorizontalTagAdapter.OnItemClickLitener mOnItemClickLitener;

    public HorizontalTagAdapter(Context context, ArrayList<HomeMenuBean.MenusBean> mGridData_all, boolean isOver) {
        // The context is cast to Activity, so callers must pass an Activity or this cast throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.items = mGridData_all;
        this.mInflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth();
        // For a 1080 px wide screen this gives cells of 240 px with isOver and 270 px without; the
        // float division is truncated to int.
        itemWidth = isOver ? (int) (screenWidth / 4.5f) : screenWidth / 4;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        com.dralarel.doctor.units.home.model.HomeMenuBean.MenusBean menusBean = items.get(position);
        // Each bind sets the container's width to itemWidth while its height wraps the content.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(params);
        String text = menusBean.name;
        String icon = menusBean.icon;
        // The converted icon string serves both as the Picasso load path and as the value bound in
        // onPrepareLoad.
        icon = SkbApp.style.iconStr(icon);
        viewHolder.mTextView.setText(text);
        viewHolder.mTextView.setTextColor(Style.gray2);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(28, false));
        final String finalIcon = icon;
        // Picasso keeps only a weak reference to a Target, so storing this one on the holder keeps
        // it alive until the load completes.
        Target target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // loading of the bitmap was a success
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.img_item.setImageDrawable(tint_drawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                CommonUtil.bindImgWithColor(finalIcon, Style.themeA1, viewHolder.img_item);
            }
        };
        // Cancelling the holder's old target before reuse stops an earlier request from writing
        // its bitmap into a recycled row.
        if (viewHolder.target != null) {
            Picasso.with(activity).cancelRequest(viewHolder.target);
        }
        viewHolder.target = target;
        Picasso.with(activity).load(icon).into(target);

        //如果设置了回调，则设置点击事件
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is captured when the row is bound; setShowItems rebinds every
                    // row through notifyDataSetChanged, which refreshes it.
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShowItems(ArrayList<HomeMenuBean.MenusBean> items) {
        // The caller's list is stored by reference, so later changes the caller makes to it appear
        // after the next notify.
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * 返回当前展示的item
     */
    public ArrayList<HomeMenuBean.MenusBean> getItems() {
        return items;
    }


    public void setSeclection(int position) {
        clickTemp = position;
    }

    /**
     * RecyclerView的ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;
        public Target target;


        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }

    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }
}
