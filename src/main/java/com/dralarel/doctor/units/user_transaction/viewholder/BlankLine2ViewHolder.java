/*
 * Row holder that inflates the view_blank_dashed layout for a String item and leaves the item
 * unbound, since it has no setData.
 */
package com.dralarel.doctor.units.user_transaction.viewholder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;

/**
 * 空白行, 虚线
 */
public class BlankLine2ViewHolder extends BaseViewHolder<String>
{
  public BlankLine2ViewHolder(ViewGroup parent)
  {
    super(parent, R.layout.view_blank_dashed);
  }
}
