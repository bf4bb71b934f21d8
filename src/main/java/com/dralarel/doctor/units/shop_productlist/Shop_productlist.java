/*
 * Describes the product list page as a unit for the surrounding unit framework. The no-argument
 * constructor fills the inherited fields with fixed values, and getMainPage points the unit at
 * MainPage as its host. The Parcelable members let the unit be written to and rebuilt from an
 * Android Parcel. They copy the same eight inherited fields, including constructParam and
 * unitDataUpdatdPack, which the constructor leaves unset.
 */
package com.dralarel.doctor.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.pdu.utils.BaseUnit;

/**
 * 产品列表页面
 */
public class Shop_productlist extends BaseUnit implements Parcelable {

    public Shop_productlist() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "shop_productlist";
    }

    @Override
    protected Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because Parcel values are
     * read back by position. The two booleans travel as single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any byte other than 0 is read back
     * as true.
     */
    protected Shop_productlist(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the unit from a Parcel, for example
     * after it is passed in an Intent.
     */
    public static final Parcelable.Creator<Shop_productlist> CREATOR = new Parcelable.Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
