/*
 * Describes the user_center unit as a BaseUnit. The no-arg constructor fixes its container, stack,
 * animation and construction settings, and getMainPage routes it to MainPage. Parcelable support
 * lets the unit pass through a Parcel with all eight of its fields.
 */
package com.dralarel.doctor.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {

    /**
     * Defaults: container "main", root of its stack, animated, built "Local" in "Async" mode.
     * constructParam and unitDataUpdatdPack are left unset here.
     */
    public User_center() {
        containerKey = "main";
        rootstack = true;
        animat = true;

        construct = "Local";
        constructMode = "Async";

        this.unitKey = "user_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in User_center(Parcel) exactly. Each boolean
        // takes one byte, 1 or 0, and String fields may be null.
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
     * Reads fields in the same order they were written; any nonzero byte counts as true. Adding a
     * field means changing both methods at the same position.
     */
    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {return new User_center(source);}

        @Override
        public User_center[] newArray(int size) {return new User_center[size];}
    };
}
