/*
 * Describes the user course center unit: the constructor fixes its keys and flags, getMainPage
 * names MainPage as the page class, and the Parcelable methods carry those fields across a Parcel.
 */
package com.dralarel.doctor.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.pdu.utils.BaseUnit;

public class User_course_center extends BaseUnit implements Parcelable {
	public User_course_center() {
		containerKey = "main";
		rootstack = true;
		animat = true;
		construct = "Server";
		constructMode = "Async";
		unitKey = "user_course_center";
	}

	@Override
	public Class<?> getMainPage() {
        return MainPage.class;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these eight values in exactly this order, so adding or
		// moving a field must change both sides together.
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Booleans travel as one byte, 1 for true and 0 for false; reading treats any non-zero
		// byte as true.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}
	
	/**
	 * Rebuilds from a Parcel without running the public constructor, so every field,
	 * constructParam and unitDataUpdatdPack included, comes from the stream.
	 */
	protected User_course_center(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	public static final Parcelable.Creator<User_course_center> CREATOR = new Parcelable.Creator<User_course_center>() {
		@Override
		public User_course_center createFromParcel(Parcel source) {
			return new User_course_center(source);
		}

		@Override
		public User_course_center[] newArray(int size) {
			return new User_course_center[size];
		}
	};
}
