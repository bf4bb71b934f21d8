/*
 * Describes the login unit: the no-argument constructor sets its key, navigation flags and
 * construct settings, and getMainPage names UserLoginActivity as its screen. It implements
 * Parcelable by writing eight fields in a fixed order and reading them back in that same order.
 */
package com.dralarel.doctor.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

	@Override
	public Class<?> getMainPage() {
		return UserLoginActivity.class;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only the fields below are set here; constructParam and unitDataUpdatdPack keep whatever
	 * value BaseUnit gives them.
	 */
	public User_login() {

		unitKey = "user_login";
		containerKey = null;


		rootstack = false;
		animat = true;

		construct = "Server";
		constructMode = "Async";

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor exactly. Each
		// boolean is stored as one byte, 1 for true and 0 for false.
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
	 * Reads fields in exactly the order writeToParcel wrote them. Any new field must be added to
	 * both methods at the same position, or every later field reads the wrong value.
	 */
	protected User_login(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		// Any nonzero byte reads as true, so a written 1 comes back as true.
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	/**
	 * Android uses this to rebuild the unit from a Parcel, for example when it is passed between
	 * activities.
	 */
	public static final Creator<User_login> CREATOR = new Creator<User_login>() {
		@Override
		public User_login createFromParcel(Parcel source) {
			return new User_login(source);
		}

		@Override
		public User_login[] newArray(int size) {
			return new User_login[size];
		}
	};
}
