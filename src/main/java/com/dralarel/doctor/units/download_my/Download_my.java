/*
 * Describes the download_my unit to the unit framework: its key, that its data is built locally
 * and synchronously, and that DownloadMyActivity is its page. It is Parcelable so it can travel in
 * an Intent. It has no fields of its own, and its Parcel constructor and CREATOR hand everything
 * to BaseUnit.
 */
package com.dralarel.doctor.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.download_my.page.DownloadMyActivity;

/**
 * My cached videos (Config.DOWNLOAD_MY), kept by CacheVideoUtil. Passed between components as a
 * Parcelable.
 */
public class Download_my extends BaseUnit implements Parcelable {

    /**
     * No container, not a stack root, and opened with animation.
     */
    public Download_my() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_my";
    }

    @Override
    public Class<?> getMainPage() {
        return DownloadMyActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BaseUnit restores all the state written for this unit.
     */
    protected Download_my(Parcel in) {
        super(in);
    }

    /**
     * CREATOR rebuilds this subclass, so an unpacked unit still names DownloadMyActivity as its
     * page.
     */
    public static final Parcelable.Creator<Download_my> CREATOR = new Parcelable.Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel source) {
            return new Download_my(source);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };
}
