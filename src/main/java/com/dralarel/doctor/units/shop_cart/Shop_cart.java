/*
 * Describes the shopping-cart unit: not the stack root, animated, construct "Local" in "Sync"
 * mode, key "shop_cart", with ShopCartActivity as its page. Unlike Portal, it overrides open to
 * start the page itself. It puts itself into the intent extras under "unit", starts the page for a
 * result, and sets a slide-in transition. writeToParcel and the Parcel constructor carry the same
 * eight fields in the same order.
 */
package com.dralarel.doctor.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable {
    public Shop_cart(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "shop_cart";
    }
    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String curPageKey, Activity containerPage){
        // curPageKey is not used; the new page is started from containerPage.
        Intent intent = new Intent(containerPage,getMainPage());
        Bundle mBundle = new Bundle();
        // The page must read the unit back under the key "unit", where CREATOR rebuilds it from
        // the Parcel.
        mBundle.putParcelable("unit", this);
        intent.putExtras(mBundle);
        // The request code is what the caller receives back in onActivityResult.
        containerPage.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        // This must follow the start call so it applies to that transition: slide_in_bottom plays
        // on the new page and activity_stay on the container.
        containerPage.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }


    /**
     * Reads must match the write order in writeToParcel field for field.
     */
    protected Shop_cart(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Shop_cart> CREATOR = new Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must mirror Shop_cart(Parcel). Booleans go as a byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1: (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);

    }

    @Override
    public int describeContents() {
        return 0;
    }


}
