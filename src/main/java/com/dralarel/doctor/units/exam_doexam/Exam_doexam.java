/*
 * Describes the exam unit to the BaseUnit framework: the no-argument constructor fills in fixed
 * settings and names ExamCoverActivity as the page to open. The Parcel constructor, writeToParcel
 * and CREATOR let the unit be written into a Parcel and rebuilt from it, so the two sides must
 * keep the same field order.
 */
package com.dralarel.doctor.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamCoverActivity;

/**
 * 考试做题界面
 */

public class Exam_doexam extends BaseUnit implements Parcelable {

    public Exam_doexam() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        // Fixed construction settings for this unit; constructParam and unitDataUpdatdPack are not
        // set by this constructor.
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "exam_doexam";
    }


    @Override
    protected Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * only one side makes every later read take the wrong value. Each boolean travels as one byte,
     * and any nonzero byte reads back as true.
     */
    protected Exam_doexam(Parcel in) {

        this.unitKey = in.readString() ;
        this.containerKey = in.readString() ;
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString() ;
        this.constructParam = in.readString() ;
        this.constructMode = in.readString() ;
        this.unitDataUpdatdPack = in.readString() ;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Exam_doexam> CREATOR = new Parcelable.Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel in) {
            return new Exam_doexam(in);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
