/*
 * Describes the course-video caching unit and opens DownloadPrepareCoursevideoActivity as its
 * page. The constructor sets the BaseUnit fields that decide where the unit's data comes from. The
 * Parcel constructor and CREATOR rebuild the unit from a Parcel through BaseUnit.
 */
package com.dralarel.doctor.units.download_prepare_coursevideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.download_prepare_coursevideo.page.DownloadPrepareCoursevideoActivity;

/**
 * Caching a course's videos (Config.DOWNLOAD_PREPARE_COURSEVIDEO): the server's construct gives the
 * lessons of the course (constructParam no) that have a video. Passed between components as a Parcelable.
 */
public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {

    public Download_prepare_coursevideo() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        // With construct "Server", the page gets a server reply along with its unit data; the
        // activity reads its lesson list from that reply.
        constructMode = "Sync";
        unitKey = "download_prepare_coursevideo";
    }

    @Override
    public Class<?> getMainPage() {
        return DownloadPrepareCoursevideoActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All state is restored by BaseUnit's Parcel constructor, because this class puts no fields of
     * its own into the Parcel.
     */
    protected Download_prepare_coursevideo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Download_prepare_coursevideo> CREATOR = new Parcelable.Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel source) {
            return new Download_prepare_coursevideo(source);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };
}
