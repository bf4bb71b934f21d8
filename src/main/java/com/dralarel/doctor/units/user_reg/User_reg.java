/*
 * Describes the unit through fixed defaults set in the constructor and returns the activity to
 * start for it; the Parcelable part copies all eight unit fields, two of them booleans stored as
 * bytes.
 */
package com.dralarel.doctor.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_reg.page.UserRegActivity;

/**
 * The registration unit (Config.USER_REG): opens UserRegActivity with the unit data built locally
 * first, then from the server. It can be passed between components as a Parcelable.
 */
public class User_reg extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are not set here; whatever they hold is still carried
     * through a parcel.
     */
    public User_reg() {
        unitKey = "user_reg";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_reg(Parcel in) {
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
     * Android finds this static field by name to rebuild the unit from a parcel; newArray only
     * allocates the array.
     */
    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
