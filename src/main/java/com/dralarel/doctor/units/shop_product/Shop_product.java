/*
 * Describes the shop product screen as a navigation unit: the no-argument constructor fills the
 * inherited BaseUnit fields with fixed settings, and getMainPage names ShopProductActivity as the
 * page to open. The Parcelable members flatten the same fields into a Parcel and rebuild them, so
 * the unit can travel between Android components.
 */
package com.dralarel.doctor.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.shop_product.page.ShopProductActivity;

public class Shop_product extends BaseUnit implements Parcelable {
    /**
     * constructParam and unitDataUpdatdPack are left as inherited here, so only a parcelled copy
     * carries values for them.
     */
    public Shop_product() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "shop_product";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopProductActivity.class;
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them; changing the order on
     * one side only would shift every later field into the wrong slot.
     */
    protected Shop_product(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Shop_product> CREATOR = new Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel in) {
            return new Shop_product(in);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };
}
