/*
 * Describes the user_area unit. The constructor fixes its key, construction settings and animation
 * flag, and getMainPage names UserAreaActivity as the page to open. Parcelable lets the unit
 * travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same
 * eight fields in the same order.
 */
package com.dralarel.doctor.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_area.page.UserAreaActivity;

public class User_area extends BaseUnit implements Parcelable {

    public User_area() {
        this.containerKey = null;//设置进入页面的container
        this.rootstack = false;//自已是否是根堆栈
        this.animat = true;//true:页面有切换动画 false:页面无切换动画
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_area";
    }

    @Override
    public Class<?> getMainPage() {
        return UserAreaActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as bytes 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the no-arg constructor, but they
        // are still carried, so values assigned later survive parceling.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later field.
     */
    protected User_area(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_area> CREATOR = new Parcelable.Creator<User_area>() {
        @Override
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }

        @Override
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };
}
