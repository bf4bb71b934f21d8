/*
 * Describes the "user_course_live" unit to the BaseUnit framework, whose open logic it calls
 * unchanged, and names UserCourseLiveActivity as its main page. The instance block sets the
 * default flags and keys. The Parcelable methods carry eight inherited fields across a Parcel, and
 * they rely on writing and reading those fields in exactly the same order.
 */
package com.dralarel.doctor.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable{
    {
        containerKey = null;
        rootstack = false;//是否加根容器栈
        animat =true;//默认使用动画
        construct = "Server";//worker构造方式
        constructMode = "Sync";
        unitKey = "user_course_live";
    }

    public void open(final String options,final Activity activity){
        super.open(options,activity);
    }
    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in User_course_live(Parcel) field for
        // field, or each value lands in the wrong field.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public User_course_live() {
    }

    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_course_live> CREATOR = new Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
