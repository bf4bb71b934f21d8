/*
 * Describes the wallet unit as a BaseUnit that can travel inside a Parcel. The public constructor
 * sets its defaults, and getMainPage names UserWalletActivity as its page. writeToParcel and the
 * Parcel constructor copy the same eight fields out and back in, in the same order.
 */
package com.dralarel.doctor.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable{
    public User_wallet() {
        super();
        // These defaults hold only for a unit built with new; a unit rebuilt from a Parcel skips
        // them and takes all eight values from the Parcel instead.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_wallet";
    }

    @Override
    public void open(String unitPdu, Activity activity) {
        super.open(unitPdu, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in User_wallet(Parcel) exactly, because Parcel
        // values have no names. Each boolean goes as one byte, 1 for true and 0 for false.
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
     * Reads the fields back in the order they were written. Any byte other than 0 counts as true.
     */
    protected User_wallet(Parcel in) {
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
     * Lets Android rebuild a User_wallet from a Parcel, for example when the unit is passed
     * between components.
     */
    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
