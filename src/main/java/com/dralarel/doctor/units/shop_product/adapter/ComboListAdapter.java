/*
 * Shows the items of a product package as rows in a RecyclerView through the EasyRecyclerView
 * array adapter. Each row is built by ComboListHolder, which prints a 1-based index, the item name
 * and its amount prefixed by the currency given at construction, all in the same gray colour.
 */
package com.dralarel.doctor.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;

public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    /**
     * Set once in the constructor and prefixed to every row's amount.
     */
    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboListHolder(parent);
    }

    class ComboListHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {
        TextView tv_position;
        TextView tv_name;
        TextView tv_price;

        public ComboListHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);
            tv_position = $(R.id.tv_position);
            tv_name = $(R.id.tv_name);
            tv_price = $(R.id.tv_price);

            tv_price.setTextColor(Style.gray1);
            tv_position.setTextColor(Style.gray1);
            tv_name.setTextColor(Style.gray1);
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);
            // getDataPosition is 0-based, so the first item shows "1、" and the third shows "3、".
            tv_position.setText((getDataPosition() + 1) + "、");
            tv_name.setText(data.getName());
            // Plain string concatenation, so a null currency would print as the text "null" before
            // the amount.
            tv_price.setText(currency + data.getAmount());
        }
    }
}
