package com.dralarel.doctor.units.user_transaction.model;

/**
 * A row of the checkout list (unit data data.list): a product ("product": label, subtitle, amount)
 * or the coupon choice ("coupon": text1 when no coupon fits, text2 to choose one, couponMoney once
 * one is chosen). color is the amount's colour, a "{dp.…}" template or "#RRGGBB".
 */
public class UserTransactionAreaBean {
    public String type;
    public String label;
    public String subtitle;
    public String amount;
    public String color;
    public String text1;
    public String text2;
    /** The chosen coupon's amount as shown, "" while none is chosen. */
    public String couponMoney = "";
    /** Whether some coupon of the user fits the order. */
    public boolean canCoupon;
}
