/*
 * Navigation unit for a question set that chooses its entry page by whether the user owns the set,
 * and that can be passed between components as a Parcelable. The constructor fixes the unit's
 * routing flags. getMainPage reads the set number from the JSON construct parameter, checks
 * ownership, and writes the result back into that parameter. Parceling writes and reads the eight
 * base fields in one fixed order.
 */
package com.dralarel.doctor.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

/**
 * 题集
 */
public class User_question_set extends BaseUnit implements Parcelable {

    public User_question_set() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Async";

        this.unitKey = "user_question_set";
    }

    /**
     * 已拥有该题集时进入详情页, 否则进入购买引导页
     */
    @Override
    public Class<?> getMainPage() {
        // Stays false when constructParam is null or empty, which sends the user to the shopping
        // guide page.
        boolean type = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);

            String no = constructParamJsonObj.getString("no");
            type = CommonUtil.checkVirtualGoods("question_set", no);

            // The ownership flag is stored back into the parameter, e.g. {"no":"A1"} becomes
            // {"no":"A1","type":true} when the set is owned, so any later reader of constructParam
            // sees it.
            constructParamJsonObj.put("type", type);

            constructParam = constructParamJsonObj.toJSONString();
        }

        return type ? UserQuestionSetDetailActivity.class : UserQuestionSetShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because a Parcel is read
        // back by position.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_question_set(Parcel in) {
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
     * Creator that Parcelable requires for rebuilding single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_question_set> CREATOR = new Parcelable.Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
