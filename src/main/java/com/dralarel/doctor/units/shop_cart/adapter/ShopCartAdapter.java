/*
 * Binds cart items (ProductListBean) into rows of a RecyclerArrayAdapter list. Each row shows the
 * name, the currency-prefixed amount, the count and the product image. Its add, reduce, delete and
 * row areas forward the row's data position, plus the count for add and reduce, to listeners the
 * owner sets through four setters. Images load in two steps: the placeholder from the constructor
 * is fetched as a bitmap, turned into a Drawable, and used as the error image for the product
 * picture. The add and reduce icons come from the first item of the data.
 */
package com.dralarel.doctor.units.shop_cart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;

import java.util.List;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {

    private OnItemAddListener mItemAddListener;
    private OnItemRedeceListener mItemRedeceListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnClickListener mClickListener;
    /**
     * Placeholder drawable shared by all rows; each finished placeholder load replaces it.
     */
    private Drawable NoImgDrawable;

    String noImgUrl;

    public ShopCartAdapter(Context context,String noimg) {
        super(context);
        // noimg goes through SkbApp.style.iconStr to give the placeholder address that every row
        // loads.
        noImgUrl = SkbApp.style.iconStr(noimg);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return new ProductAddHolder(parent);
    }

    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num, tv_name, tv_price;
        ImageView iv_add, iv_redece;
        ImageView iv;
        LinearLayout ll_delete;
        RelativeLayout rl_view;
        FrameLayout fl_add, fl_redece;
        /**
         * The item last given to setData; the async image callback compares against it to spot a
         * row rebound in the meantime.
         */
        ProductListBean boundData;

        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);
            tv_num = (TextView) $(R.id.tv_num);
            tv_name = (TextView) $(R.id.tv_name);
            tv_price = (TextView) $(R.id.tv_price);

            iv_add = (ImageView) $(R.id.iv_add);
            iv_redece = (ImageView) $(R.id.iv_redece);

            iv = (ImageView) $(R.id.iv);

            ll_delete = (LinearLayout) $(R.id.ll_delete);

            rl_view = (RelativeLayout) $(R.id.rl_view);

            fl_add = (FrameLayout) $(R.id.fl_add);
            fl_redece = (FrameLayout) $(R.id.fl_redece);

            // Icons are read from the first item, so the adapter must already hold data when a
            // holder is created; get(0) on an empty list throws IndexOutOfBoundsException.
            List<ProductListBean> list = ShopCartAdapter.this.getAllData();

            // The add icon is colored once per holder. The reduce icon is colored in setData
            // instead, because its color depends on the count.
            CommonUtil.bindImgWithColor(list.get(0).addNum,Style.black1,iv_add);
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32,false));
            tv_num.setTextSize(SkbApp.style.fontsize(30,false));
            tv_num.setTextColor(Style.black1);

        }

        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            boundData = data;
            tv_name.setText(data.getName());

            // The currency string is prefixed to the amount, for example "$" and "12.50" give
            // "$12.50".
            tv_price.setText(data.currency + data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            // The placeholder loads asynchronously as a bitmap, with DiskCacheStrategy.SOURCE
            // caching the source data.
            Glide.with(getContext()).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            // If the row was rebound to another item while this load ran, it stops
                            // here so the old item's picture does not land in the new row.
                            if (boundData != data) {
                                return;
                            }
                            // The product image falls back to the just-loaded placeholder on
                            // error.
                            Glide.with(SkbApp.getmContext()).load(data.getImg()).error(NoImgDrawable).into(iv);
                        }
                    });
            // A count of 1 grays the reduce icon with gray2, otherwise it is black1. Only the
            // color changes, and clicks are still forwarded.
            if (data.count == 1){
                CommonUtil.bindImgWithColor(ShopCartAdapter.this.getAllData().get(0).redeceNum,Style.gray2,iv_redece);

            }else {
                CommonUtil.bindImgWithColor(ShopCartAdapter.this.getAllData().get(0).redeceNum,Style.black1,iv_redece);
            }
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getDataPosition, so it follows
                    // moves in the list, while count is the value captured at bind. Each listener
                    // must be set before its area can be clicked.
                    mItemAddListener.onItemAdd(v,getDataPosition(), data.count);
                }
            });
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRedeceListener.onItemRedece(v, getDataPosition(), data.count);
                }
            });
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v, getDataPosition());
                }
            });
        }

    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.mItemAddListener = listener;
    }

    public void setOnItemRedeceListener(OnItemRedeceListener listener) {
        this.mItemRedeceListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Callbacks for the hosting page; position is an index into the adapter's data list.
     */
    public interface OnItemAddListener {
        void onItemAdd(View v, int position, int count);
    }

    public interface OnItemRedeceListener {
        void onItemRedece(View v, int position, int count);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View v, int position);
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
