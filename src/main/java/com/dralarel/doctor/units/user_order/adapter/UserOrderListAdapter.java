/*
 * Backs the order list with easyrecyclerview's RecyclerArrayAdapter, one UserOrderListHolder per
 * order row. Labels, currency and the clock icon come from the list_info JSON given to the
 * adapter, which each holder's constructor parses again. On each bind a holder chooses between a
 * single-product block and a horizontal OrderGalleryAdapter strip. Taps on the row or on any
 * gallery item go to one OnItemClickListener with the row's adapter position. The click handlers
 * call that listener directly, so setOnItemClickListener is expected before rows can be tapped.
 */
package com.dralarel.doctor.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_order.model.UserOrderListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

/**
 * Description 我的订单列表adapter
 */

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {

    /**
     * timeUrl and currency live on the adapter, but each holder constructor writes them from
     * list_info and setData reads them back.
     */
    private String timeUrl;
    private String list_info;
    private String currency;
    private OnItemClickListener mItemClickListener;

    public UserOrderListAdapter(Context context, String list_info) {
        super(context);
        this.list_info = list_info;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {
        /**
         * Field initializers run after the BaseViewHolder constructor has inflated
         * item_user_order, so $() can already find these views.
         */
        ImageView iv = $(R.id.iv);
        ImageView ivGoods = $(R.id.iv_goods);
        TextView tvTimeLabel = $(R.id.tv_time_label);
        TextView tvTime = $(R.id.tv_time);
        TextView tvStatus = $(R.id.tv_status);
        TextView tvGoodsName = $(R.id.tv_goods_name);
        TextView tvPriceLabel = $(R.id.tv_price_label);
        TextView tvPrice = $(R.id.tv_price);
        LinearLayout llGoods = $(R.id.ll_goods);
        LinearLayout llView = $(R.id.ll_view);
        FrameLayout flView = $(R.id.fl_view);
        RecyclerView rvGoods = $(R.id.rv_goods);

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);

            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));

            // text_time and text_total become labels with a full-width colon appended, currency
            // prefixes every price, and icon_time names the clock icon.
            JSONObject listObj = JsonUtil.toJSONObject(list_info);
            tvTimeLabel.setText(listObj.getString("text_time") + "：");
            tvPriceLabel.setText(listObj.getString("text_total") + "：");
            currency = listObj.getString("currency");
            timeUrl = listObj.getString("icon_time");
            timeUrl = SkbApp.style.iconStr(timeUrl);
            CommonUtil.bindImgWithColor(timeUrl, Style.gray3, iv);

            // Each holder builds its own horizontal LinearLayoutManager because a RecyclerView
            // cannot share a layout manager with another one.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }

        @Override
        public void setData(UserOrderListBean data) {
            super.setData(data);

            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // The price is the currency followed by the amount: for example, currency "$" and
            // amount 12.5 give "$12.5".
            tvPrice.setText(currency + data.getAmount());

            // With more than one product the gallery is shown and the single block hidden;
            // otherwise the first product's image and name fill the block. A new
            // OrderGalleryAdapter is made on each bind, so a recycled row shows only this order's
            // products.
            if (data.getProducts().size() > 1) {
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), data.getProducts());
                rvGoods.setAdapter(adapter);
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The gallery's own position is dropped: the outer listener gets the order
                        // row's adapter position, the same as for a tap on llView.
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            } else {
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }

            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
