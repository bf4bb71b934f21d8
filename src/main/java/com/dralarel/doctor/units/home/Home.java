/*
 * Describes the home unit to its base class. An initializer fixes its keys and flags, getMainPage
 * names MainPage as its page class, and the Parcelable methods carry eight fields across a Parcel
 * so an equal Home can be rebuilt on the other side.
 */
package com.dralarel.doctor.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.pdu.utils.BaseUnit;

public class Home extends BaseUnit implements Parcelable {
    { // 初始化
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Async";

        unitKey = "home";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in Home(Parcel); each boolean travels as one
        // byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public Home() {
    }

    protected Home(Parcel in) {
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
     * Parcel readers use this creator to rebuild single Home instances and typed arrays of them.
     */
    public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
