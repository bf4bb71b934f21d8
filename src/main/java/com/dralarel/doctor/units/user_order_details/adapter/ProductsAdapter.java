/*
 * Binds a list of product beans to item_products rows: an image loaded by Glide, the name, and
 * count, delivery and amount prefixed by labels from the area_products JSON. The list is kept as
 * given, so changes to it need an adapter notify. Rows have no click handling.
 */
package com.dralarel.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_order_details.model.ProductsBean;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.List;

/**
 * The products of an order: image, name, count, delivery and amount, labelled from
 * data.area_products (text_count, text_express, currency).
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductsHolder> {

    private final Context context;
    private final List<ProductsBean> list;
    /**
     * Parsed once in the constructor so binding only looks labels up.
     */
    private final JSONObject areaProducts;

    public ProductsAdapter(Context context, List<ProductsBean> list, String area_products) {
        this.context = context;
        this.list = list;
        this.areaProducts = JsonUtil.toJSONObject(area_products);
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, int position) {
        ProductsBean bean = list.get(position);
        // Glide replaces whatever a recycled holder showed with this row's image, so a reused row
        // does not keep a stale picture.
        Glide.with(context).load(bean.img).into(holder.ivImg);
        holder.tvName.setText(bean.name);
        // Count and delivery use label, full-width colon and value: "Count" and 2 give "Count：2".
        holder.tvCount.setText(JsonUtil.getJsonData(areaProducts, "text_count") + "：" + bean.count);
        holder.tvExpress.setText(JsonUtil.getJsonData(areaProducts, "text_express") + "：" + bean.express);
        // The currency label is joined to the amount with no separator: "$" and "12.5" give
        // "$12.5".
        holder.tvAmount.setText(JsonUtil.getJsonData(areaProducts, "currency") + bean.amount);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Colours and font sizes are fixed per holder, so they are applied once at creation and not on
     * each bind.
     */
    static class ProductsHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvName;
        final TextView tvCount;
        final TextView tvExpress;
        final TextView tvAmount;

        ProductsHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvExpress = itemView.findViewById(R.id.tv_express);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvName.setTextColor(Style.black1);
            tvCount.setTextColor(Style.gray2);
            tvExpress.setTextColor(Style.gray2);
            tvAmount.setTextColor(Style.themeA1);
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            tvCount.setTextSize(SkbApp.style.fontsize(26, false));
            tvExpress.setTextSize(SkbApp.style.fontsize(26, false));
            tvAmount.setTextSize(SkbApp.style.fontsize(30, false));
        }
    }
}
