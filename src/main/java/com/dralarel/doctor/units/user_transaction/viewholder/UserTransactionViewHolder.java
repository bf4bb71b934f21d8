/*
 * Shows one row of the transaction list: a label, an optional subtitle, and an amount whose text
 * and colour depend on the row's type, colour and coupon state. The constructor sets one font size
 * on all three texts and reads the coupon array once. setData fills the row for each bound item.
 * Taps on the amount go to a listener given through setOnItemCouponListener.
 */
package com.dralarel.doctor.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_transaction.model.UserTransactionAreaBean;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean>
{
  private final TextView tv_label;
  private final TextView tv_subtitle;
  private final TextView tv_amount;
  private JSONArray dataArray;
  private OnItemCouponListener mItemCouponListener;

  public UserTransactionViewHolder(ViewGroup parent)
  {
    super(parent, R.layout.item_user_transaction);
    tv_label = $(R.id.tv_label);
    tv_subtitle = $(R.id.tv_subtitle);
    tv_amount = $(R.id.tv_amount);

    // One size is shared so the label, subtitle and amount line up at the same text height.
    int sp28 = SkbApp.style.fontsize(28, false);
    tv_label.setTextSize(sp28);
    tv_subtitle.setTextSize(sp28);
    tv_amount.setTextSize(sp28);

    dataArray = Pdu.dp.getJsonArray("p.user.coupon");
  }

  @Override
  public void setData(UserTransactionAreaBean data)
  {
    tv_label.setText(data.label);
    // A fresh listener is attached on every bind because holders are reused; a tap passes an empty
    // string, so setOnItemCouponListener must be called before the amount is tapped.
    tv_amount.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        mItemCouponListener.onItemDisc("");
      }
    });
    // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a subtitle
    // keep the same layout.
    if (data.subtitle != null)
    {
      tv_subtitle.setVisibility(View.VISIBLE);
      tv_subtitle.setText(data.subtitle);
    }
    else
      tv_subtitle.setVisibility(View.INVISIBLE);

    if (data.color != null)
    {
      String colorStr = Pdu.dp.str(data.color);
      // Color.parseColor throws IllegalArgumentException when the resolved string is not a colour
      // it recognises.
      int color = Color.parseColor(colorStr);
      tv_amount.setTextColor(color);
      // The label turns red only when the amount colour equals Style.red1; any other colour leaves
      // the label gray.
      if(Style.red1 == color){
        tv_label.setTextColor(Style.red1);
      }else{
        tv_label.setTextColor(Style.gray1);
      }


    }
    else
    {
      tv_amount.setTextColor(Style.black1);
      tv_label.setTextColor(Style.gray1);
    }

    // For a coupon row, an empty couponMoney means none was chosen: with canCoupon true text2 is
    // shown, otherwise text1 is shown in black, overriding the colour set above.
    if(data.type.equals("coupon")){
      if(data.couponMoney.equals("")){//未选优惠券
        if(data.canCoupon){
          tv_amount.setText(data.text2);
        }else{
          tv_amount.setText(data.text1);
          tv_amount.setTextColor(Style.black1);
        }
      }else {
        tv_amount.setText(data.couponMoney);
      }
    }else{
      // Rows that are not coupons always show amount in black, overriding any colour taken from
      // data.color.
      tv_amount.setText(data.amount);
      tv_amount.setTextColor(Style.black1);
    }
  }

  public void setOnItemCouponListener(OnItemCouponListener listener){
    mItemCouponListener = listener;
  }

  public interface OnItemCouponListener
  {
    void onItemDisc(String label);
  }
}
