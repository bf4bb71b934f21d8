/*
 * Describes the chapter-practice unit to the unit framework. The no-argument constructor fills the
 * BaseUnit settings, and getMainPage names ExerChapterActivity as the page to open. The Parcel
 * constructor and CREATOR rebuild the unit from a Parcel through BaseUnit's own reading.
 */
package com.dralarel.doctor.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.exer_chapter.page.ExerChapterActivity;

/**
 * Practise by chapter (Config.EXER_CHAPTER): the chapter tree of the user's subject. Passed between
 * components as a Parcelable.
 */
public class Exer_chapter extends BaseUnit implements Parcelable {

    public Exer_chapter() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "exer_chapter";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors or other special objects, hence 0.
        return 0;
    }

    protected Exer_chapter(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Exer_chapter> CREATOR = new Parcelable.Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
