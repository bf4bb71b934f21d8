package com.dralarel.doctor.units.user_course;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_course.page.UserCourseDetailActivity;
import com.dralarel.doctor.units.user_course.page.UserCourseShoppingGuideActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

/**
 * 课程: the course page of an owned course, else its purchase guide. The server builds the unit
 * data (its construct reply carries the expiry of an owned course).
 */
public class User_course extends BaseUnit implements Parcelable {

    public User_course() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Server";
        this.constructMode = "Async";

        this.unitKey = "user_course";
    }

    /**
     * 已拥有该课程时进入课程页, 否则进入购课引导页. Whether the user owns the course is written back
     * into constructParam as "type".
     */
    @Override
    public Class<?> getMainPage() {
        // No construct parameter means no course, which goes to the guide.
        boolean type = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            String no = constructParamJsonObj.getString("no");
            type = CommonUtil.checkVirtualGoods("course", no);
            constructParamJsonObj.put("type", type);
            constructParam = constructParamJsonObj.toJSONString();
        }

        return type ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_course> CREATOR = new Parcelable.Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };
}
