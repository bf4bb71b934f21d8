/*
 * Defines the tourist-binding unit: the constructor sets it as a non-root, animated unit
 * constructed locally and asynchronously. open launches TouristBinddingActivity for a result,
 * carrying this unit as the "unit" extra, with a slide-in-from-bottom transition. Passing this to
 * putParcelable implies BaseUnit is Parcelable. The superclass writes and reads its part of the
 * Parcel first, and the subclass fields follow in a fixed order.
 */
package com.dralarel.doctor.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.tourist_binding.page.TouristBinddingActivity;

public class Tourist_binding extends BaseUnit {

    public Tourist_binding() {
        // 初始化父类构造函数中的参数
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";

        this.unitKey = "tourist_binding"; // 本Unit的Key
    }


    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }

    /**
     * Overrides BaseUnit's launch with startActivityForResult, so the calling activity gets the
     * result back. The outgoing screen uses activity_stay while the new one slides in.
     */
    @Override
    protected void open(String options, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // The request code comes back in the caller's onActivityResult.
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay); // 从下往上进入
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, and the Parcel constructor reads it back with super(in)
        // in the same position. The eight subclass fields follow, and their order must match the
        // reads below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Tourist_binding(Parcel in) {
        // super(in) must consume exactly what super.writeToParcel wrote, or every field below is
        // misread.
        super(in);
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
     * Rebuilds the unit through the protected Parcel constructor when the "unit" extra is read
     * back from the Intent.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
