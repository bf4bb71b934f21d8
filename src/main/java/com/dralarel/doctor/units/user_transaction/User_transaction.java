/*
 * Describes the user transaction unit: the constructor fixes its settings, getMainPage names the
 * activity it opens, and open goes ahead only after a mobile-binding check. It is Parcelable and
 * writes and reads the same eight fields in one fixed order.
 */
package com.dralarel.doctor.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.doctor.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable {

	public User_transaction() {
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Server";
		constructMode = "Sync";
		unitKey = "user_transaction";
	}

	@Override
	public Class<?> getMainPage() {
		return UserTransactionActivity.class;
	}


	@Override
	protected void open(String callfunc, Activity owner) {
		// super.open runs only when the check returns false, so a true result stops the unit from
		// opening here.
		if (!CommonUtil.bindingMobileWithKey("payment", owner)) {
			super.open(callfunc, owner);
		}
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The reading constructor must consume fields in exactly this order, so adding a field means
	 * changing both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Booleans travel as single bytes, and any nonzero byte reads back as true.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	protected User_transaction(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	public static final Creator<User_transaction> CREATOR = new Creator<User_transaction>() {
		@Override
		public User_transaction createFromParcel(Parcel source) {
			return new User_transaction(source);
		}

		@Override
		public User_transaction[] newArray(int size) {
			return new User_transaction[size];
		}
	};
}
