/*
 * Binds ProductListBean items to list rows in an EasyRecyclerView list. Each row shows a price, an
 * old price, a title, a summary, a buy count and an image. The row also has a cart toggle whose
 * starting state comes from ShoppingcartUtil's count for the product number. Taps on the toggle
 * are reported through OnItemCartListener with the row's data position and the new state. The
 * outer placeholder drawable is read by every holder at bind time.
 */
package com.dralarel.doctor.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;
import com.dralarel.doctor.utils.ShoppingcartUtil;

/**
 * 产品列表适配器
 */
public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Fallback image that Glide shows when a product image fails to load; holders read it from the
     * adapter on every bind.
     */
    Drawable drawable;

    private OnItemCartListener mItemCartListener;

    public ProductListAdapter(Context context, Drawable NoImgDrawable) {
        super(context);
        drawable = NoImgDrawable;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }

    public void setOnItemCartListener(OnItemCartListener listener){
        this.mItemCartListener = listener;
    }
    /**
     * Replaces the fallback image. This affects rows bound after the call, not rows already on
     * screen.
     */
    public void setData(Drawable NoImgDrawable) {
        this.drawable = NoImgDrawable;
    }

    class ProductListHolder extends BaseViewHolder<ProductListBean> {

        int sp24 = SkbApp.style.fontsize(24, false);
        View view;
        TextView tv_desc;
        TextView tv_price;
        TextView tv_old_price;
        TextView tv_title;
        TextView tv_buy_num;
        ImageView iv;
        ImageView iv_car;
        FrameLayout fl_car;
        /**
         * Tracks whether this row's cart icon shows the added state. It belongs to the holder, and
         * holders are reused, so each bind resets it.
         */
        boolean isClick = false;

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            view = $(R.id.view);
            tv_desc = $(R.id.tv_desc);
            tv_price = $(R.id.tv_price);
            tv_price.setTextColor(Style.themeA1);
            tv_title =(TextView) $(R.id.tv_title);
            iv =  $(R.id.iv);
            iv_car = $(R.id.iv_car);
            fl_car = $(R.id.fl_car);
            tv_old_price = $(R.id.tv_old_price);
            tv_buy_num = $(R.id.tv_buy_num);
        }

        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            view.setBackgroundColor(Style.gray5);
            tv_price.setText(data.currency + data.getAmount());
            tv_title.setText(data.getName());
            Glide.with(SkbApp.getmContext()).load(data.getImg()).error(drawable).into(iv);
            tv_desc.setText(data.getSummary());
            // A cart count of zero shows the add icon; any other count shows the added icon and
            // marks the row as already in the cart.
            if(ShoppingcartUtil.getInstance().getitemcount(data.getNo()) == 0){
                Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                isClick = false;
            }else{
                Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                isClick = true;
            }
            // The listener is replaced on every bind so that it captures the current item. Each
            // tap swaps the icon, reports the new state (true means it was just added) and then
            // flips the flag.
            fl_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(!isClick){
                        Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(v,getDataPosition(),true);
                    }else{
                        Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(v,getDataPosition(),false);
                    }
                    isClick = !isClick;

                }
            });
            // The label's "-" is replaced by the count. For example, a buyLabel of "- sold" with
            // buyNums "12" shows "12 sold". An empty count hides the view entirely.
            if (!data.buyNums.equals("")){
                tv_buy_num.setVisibility(View.VISIBLE);
                tv_buy_num.setText(data.buyLabel.replace("-",data.buyNums));
            } else {
                tv_buy_num.setVisibility(View.GONE);
            }
            tv_old_price.setText(data.currency + data.getAmount_original());
            tv_old_price.getPaint().setAntiAlias(true);
            // setFlags replaces the whole paint flag set, so anti-aliasing has to be included
            // again alongside the strike-through.
            tv_old_price.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG |Paint. STRIKE_THRU_TEXT_FLAG);

        }
    }

    /**
     * Receives cart toggles. The position is the data position, and state is true when the item
     * was switched to added.
     */
    public interface OnItemCartListener{
        public void onItemCart(View v, int postion,boolean state);
    }
}
