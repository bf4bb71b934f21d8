package com.dralarel.doctor.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

/**
 * The user's coupons (pool p.user.coupon).
 */
public class MyCouponModel {
    /** The user's coupons; never null. */
    public JSONArray getData() {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        return coupons == null ? new JSONArray() : coupons;
    }
}
