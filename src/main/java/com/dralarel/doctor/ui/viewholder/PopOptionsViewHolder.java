/*
 * Shows one option of a pop-up list as a label and a tinted icon, with the row colours and font
 * size set once in the constructor. On each bind, setData sets the label and cancels any icon
 * request still held from an earlier bind. It then starts a new Glide bitmap load whose callback
 * tints the result with Style.themeA1 before showing it.
 */
package com.dralarel.doctor.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PopOptionsBtnBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DrawableUtil;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {

    private ImageView ivIcon;
    private TextView tvLabel;
    /**
     * Target of the latest icon request for this holder; it is kept so the next bind can cancel
     * it.
     */
    private SimpleTarget<Bitmap> iconTarget;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent,R.layout.item_pop_options);
        LinearLayout llContainer = $(R.id.ll_container);
        ivIcon = $(R.id.iv_icon);
        tvLabel = $(R.id.tv_label);

        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30,false));
    }

    @Override
    public void setData(final PopOptionsBtnBean data) {
        super.setData(data);
        final String iconUrl = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);

        // A recycled holder may still have an earlier load in flight, and clearing it stops that
        // bitmap from landing on the new row.
        if (iconTarget != null) {
            Glide.clear(iconTarget);
        }
        // Blanks the icon so the previous row's image is not shown while the new one loads.
        ivIcon.setImageDrawable(null);
        // The image goes to a SimpleTarget rather than straight into ivIcon, so the bitmap can
        // pass through DrawableUtil with Style.themeA1 before it is set.
        iconTarget = Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,Style.themeA1);
                ivIcon.setImageDrawable(tint_drawable);
            }
        });
    }
}
