/*
 * Describes the favourites unit to the framework: the no-argument constructor fixes its key and
 * how it is built (locally, synchronously, animated, not a stack root), getMainPage names the
 * activity that shows it, and the Parcel constructor with CREATOR lets the unit travel in an
 * Intent.
 */
package com.dralarel.doctor.units.user_favorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_favorite.page.UserFavoriteActivity;

/**
 * My favourites (Config.USER_FAVORITE): the questions the user marked, by chapter. Passed between
 * components as a Parcelable.
 */
public class User_favorite extends BaseUnit implements Parcelable {

    public User_favorite() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_favorite";
    }

    @Override
    public Class<?> getMainPage() {
        return UserFavoriteActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected User_favorite(Parcel in) {
        // The unit declares no fields of its own, so BaseUnit's Parcel constructor does all the
        // reading back.
        super(in);
    }

    public static final Parcelable.Creator<User_favorite> CREATOR = new Parcelable.Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
