/*
 * Shows one image per ProductsBean, loaded with Glide from its img, and forwards each row's clicks
 * to the listener set through setOnItemClickListener, if one is set.
 */
package com.dralarel.doctor.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralarel.doctor.R;
import com.dralarel.doctor.units.user_order.model.UserOrderListBean;

import java.util.List;

/**
 * Horizontal strip of product images for an order with more than one product.
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {

    private final Context context;
    private final List<UserOrderListBean.ProductsBean> products;
    private OnItemClickListener mItemClickListener;

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.ProductsBean> products) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes show only after a
        // notify call on this adapter.
        this.products = products;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        // Glide loads into the recycled view on each bind, replacing the image of the product the
        // holder showed before.
        Glide.with(context).load(products.get(position).getImg()).into(holder.ivGoods);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // right after items move; it is RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView ivGoods;

        GalleryHolder(View itemView) {
            super(itemView);
            // The whole inflated item is cast to ImageView, so item_order_gallery's root view must
            // be an ImageView.
            ivGoods = (ImageView) itemView;
        }
    }

    /**
     * Receives the clicked image and its position in the strip.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Can be set before or after rows are bound, since the click handler reads the field only when
     * clicked; passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
