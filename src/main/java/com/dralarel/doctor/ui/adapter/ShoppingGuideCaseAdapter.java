/*
 * Feeds ShoppingGuideCaseBean items to a recycler list, building every row with a
 * UserQuestionSetSGHolder that gets the icon and currency strings passed to the constructor.
 */
package com.dralarel.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.ShoppingGuideCaseBean;
import com.dralarel.doctor.ui.viewholder.UserQuestionSetSGHolder;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {
    private String area_case_icon;
    private String area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    /**
     * Every view type gets the same holder, and each holder gets both stored strings.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQuestionSetSGHolder(parent,area_case_icon,area_case_currency);
    }
}
