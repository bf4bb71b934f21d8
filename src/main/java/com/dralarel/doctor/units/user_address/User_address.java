/*
 * Registers the user-address unit and opens its list page. The constructor sets the unit's
 * options, and the page is taken from getMainPage. open() passes the unit itself in the "unit"
 * extra and starts the page for a result, so the opener's onActivityResult receives the choice.
 */
package com.dralarel.doctor.units.user_address;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.Config;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_address.page.UserAddressActivity;

/**
 * The user's delivery addresses (UserAddressActivity), built by the server. It opens for a result
 * (request code 15): choosing an address hands it back with result code 16.
 */
public class User_address extends BaseUnit implements Parcelable {

    public User_address() {
        containerKey = null;
        rootstack = false;
        // unitKey is the key the pages read back through unit.unitKey when they call the server
        // action "submit".
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_address";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserAddressActivity.class;
    }

    @Override
    protected void open(String options, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        intent.putExtra("unit", this);
        // The options argument is not read here; the intent carries only the unit.
        activity.startActivityForResult(intent, Config.USER_ADDRESS_REQUEST_CODE);
    }

    protected User_address(Parcel in) {
        // CREATOR rebuilds the unit through this constructor, which reads only what BaseUnit reads
        // from the Parcel.
        super(in);
    }

    public static final Creator<User_address> CREATOR = new Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel in) {
            return new User_address(in);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
