/*
 * Describes the user feedback unit to the app's unit framework. The no-argument constructor fixes
 * its settings: no container key, not a stack root, animated, built locally in async mode, under
 * the key "user_feedback". getMainPage names the activity to show. Parcelable support lets the
 * unit be rebuilt from a Parcel, and the writer and the reading constructor must keep the same
 * field order.
 */
package com.dralarel.doctor.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_feedback.page.UserFeedbackActivity;

/**
 * 用户反馈
 */

public class User_feedback extends BaseUnit implements Parcelable {

    public User_feedback() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_feedback";
    }

    @Override
    public void open(String options, Activity activity) {
        // Adds nothing to the base behaviour; opening is handled entirely by BaseUnit.
        super.open(options, activity);
    }


    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as 1 or 0 and read back as "not zero".
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering one side would shift strings
     * into the wrong fields; constructParam and unitDataUpdatdPack, left unset by the public
     * constructor, are carried over as well.
     */
    protected User_feedback(Parcel in) {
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
     * Android looks up this static field to rebuild instances and arrays of this unit from a
     * Parcel.
     */
    public static final Parcelable.Creator<User_feedback> CREATOR = new Parcelable.Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel source) {
            return new User_feedback(source);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };
}
