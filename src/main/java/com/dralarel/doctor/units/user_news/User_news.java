/*
 * Describes the user_news unit: the constructor fixes its container, stacking, animation and
 * construction settings, getMainPage names MainPage as the page that hosts it, and the Parcelable
 * members let the unit be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the same eight fields in the same order.
 */
package com.dralarel.doctor.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.pdu.utils.BaseUnit;

/**
 *  说明：unit —— user_news
 */
public class User_news extends BaseUnit implements Parcelable {
	public User_news(){
		containerKey = "main";
		rootstack = true;
		animat = true;
		construct = "Server";
		constructMode = "Async";
		unitKey = "user_news";
	}

	@Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {return MainPage.class;}

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format, because the Parcel constructor reads values back in
        // exactly this sequence. Adding or reordering a field therefore means changing both
        // methods.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_news(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
        	return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };
}
