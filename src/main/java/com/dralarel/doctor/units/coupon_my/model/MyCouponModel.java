package com.dralarel.doctor.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's coupons (pool p.user.coupon).
 */
public class MyCouponModel {
    /** The user's coupons; never null. */
    public JSONArray getData() {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        return coupons == null ? new JSONArray() : coupons;
    }

    /** Whether the user holds the coupon c_no. */
    public boolean checkPossessCoupon(String cNo) {
        for (Object coupon : getData()) {
            if (coupon instanceof JSONObject && cNo != null && cNo.equals(((JSONObject) coupon).getString("c_no"))) {
                return true;
            }
        }
        return false;
    }
}
