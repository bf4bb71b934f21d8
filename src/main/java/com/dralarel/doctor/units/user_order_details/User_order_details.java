package com.dralarel.doctor.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_order_details.page.UserOrderDetailsActivity;

/**
 * Unit descriptor of an order's detail, whose main page is UserOrderDetailsActivity. It is
 * Parcelable so it can be passed inside a Parcel.
 */
public class User_order_details extends BaseUnit implements Parcelable {
    public static final Creator<User_order_details> CREATOR = new Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel in) {
            return new User_order_details(in);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };

    /**
     * Defaults for this unit: built once from the server's construct reply, which carries the order
     * named by constructParam {"no"}; animated, and not a stack root.
     */
    public User_order_details() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_order_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly. Booleans are written as
        // one byte, 1 or 0.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    protected User_order_details(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }
}
