/*
 * Describes the find-password unit for the app's BaseUnit navigation, naming
 * UserFindpasswordActivity as the page that opens it. The no-argument constructor fills in the
 * unit's fixed settings. Parcelable support lets the descriptor be passed between components:
 * writeToParcel and the Parcel constructor handle the same fields in the same order.
 */
package com.dralarel.doctor.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit implements Parcelable{

    public User_findpassword(){
        // No container key, no root stack, animated, built in "Server" mode and synchronously;
        // unitKey identifies the unit.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey="user_findpassword";
    }

    @Override
    public void open(String key, Activity startpage ){
        super.open(key,startpage);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    protected User_findpassword(Parcel in) {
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
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_findpassword> CREATOR = new Parcelable.Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel source) {
            return new User_findpassword(source);
        }

        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };
}
