/*
 * Defines the startup unit: the constructor fills the inherited BaseUnit settings, getMainPage
 * names StartupFirstActivity as the screen to launch, and open defers to BaseUnit. The unit is
 * marked as a stack root, animated, and constructed from the server asynchronously. writeToParcel
 * and the Parcel constructor copy the same eight fields in the same order, so the unit can be
 * carried in an Intent and rebuilt on the other side.
 */
package com.dralarel.doctor.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {
    public Startup_first() {
        // 初始化父类构造函数中的参数
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";

        this.unitKey = "startup_first"; // 本Unit的Key
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Each boolean
        // travels as one byte, 1 for true and 0 for false.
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
     * Reads the fields in the exact order writeToParcel wrote them. Reordering either side shifts
     * every later field into the wrong member.
     */
    protected Startup_first(Parcel in) {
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
     * Android calls this CREATOR to rebuild the unit from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };
}
