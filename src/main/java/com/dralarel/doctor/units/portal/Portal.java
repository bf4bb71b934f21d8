/*
 * Describes the portal unit as a Parcelable for the base unit. The constructor fixes its settings:
 * no container key, root of the stack, animated, construct "Server" in "Async" mode, and key
 * "portal". Opening adds nothing to BaseUnit, and getMainPage names PortalActivity as the page.
 * writeToParcel and the Parcel constructor move the same eight fields in the same order.
 */
package com.dralarel.doctor.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.portal.page.PortalActivity;

public class Portal extends BaseUnit implements Parcelable {
    /**
     * Fixed settings that BaseUnit reads; constructParam and unitDataUpdatdPack are not set here.
     */
    public Portal(){
        containerKey = null;
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "portal";
    }
    @Override
    public void open(String curPageKey, Activity containerPage){
        super.open(curPageKey,containerPage);

    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in Portal(Parcel), because one mismatch
        // shifts every later field. Booleans travel as a byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1: (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Portal(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Lets Android rebuild a Portal from a Parcel, for example from Bundle extras.
     */
    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel source) {return new Portal(source);}

        @Override
        public Portal[] newArray(int size) {return new Portal[size];}
    };
}
