/*
 * Describes the coupon_my unit to the unit framework: its key, that its data is built locally and
 * synchronously, and that CouponMyActivity is its page. It is Parcelable so it can travel in an
 * Intent. It adds no fields of its own, so the Parcel constructor and CREATOR only pass through to
 * BaseUnit.
 */
package com.dralarel.doctor.units.coupon_my;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.coupon_my.page.CouponMyActivity;

/**
 * My coupons (Config.COUPON_MY), from MyCouponModel. Passed between components as a Parcelable.
 */
public class Coupon_my extends BaseUnit implements Parcelable {

    /**
     * No container, not a stack root, and opened with animation.
     */
    public Coupon_my() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "coupon_my";
    }

    @Override
    public Class<?> getMainPage() {
        return CouponMyActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BaseUnit reads back all the state written for this unit.
     */
    protected Coupon_my(Parcel in) {
        super(in);
    }

    /**
     * CREATOR rebuilds this subclass, so an unpacked unit still reports CouponMyActivity as its
     * page.
     */
    public static final Parcelable.Creator<Coupon_my> CREATOR = new Parcelable.Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel source) {
            return new Coupon_my(source);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };
}
