/*
 * Shows one wallet record row. Fonts and fixed colours are set once in the constructor, so each
 * setData call only changes the text and the amount's colour for the bound record.
 */
package com.dralarel.doctor.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_wallet.model.UserWalletDetailRecordBean;

/**
 * One wallet record: what it was (description, else reason), when, and the signed amount
 * (incomes in the theme colour, spending in red).
 */
public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    /**
     * These initialisers run after the super constructor has inflated the item layout, so $ can
     * find these ids.
     */
    private final TextView tvDescription = $(R.id.tv_description);
    private final TextView tvCreated = $(R.id.tv_created);
    private final TextView tvAmount = $(R.id.tv_amount);

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record);
        tvDescription.setTextColor(Style.black1);
        tvDescription.setTextSize(SkbApp.style.fontsize(30, false));
        tvCreated.setTextColor(Style.gray3);
        tvCreated.setTextSize(SkbApp.style.fontsize(24, false));
        tvAmount.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        // A null or empty description falls back to reason: with description "" and reason
        // "refund", the row shows "refund".
        tvDescription.setText(data.description == null || data.description.isEmpty() ? data.reason : data.description);
        tvCreated.setText(data.created);
        tvAmount.setText(data.amount);
        // A null amount counts as income. "-5.00" is shown in red and "5.00" in the theme colour.
        tvAmount.setTextColor(data.amount != null && data.amount.startsWith("-") ? Style.red1 : Style.themeA1);
    }
}
