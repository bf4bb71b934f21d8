package com.dralarel.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.Config;
import com.dralarel.doctor.ui.base.BaseMainActivity;

/**
 * A unit: a screen of the app with its key, container and how its data is built. The command
 * runner opens it by key; the page it opens gets it as the "unit" extra. Subclasses write and read
 * the eight fields below in this order.
 */
public abstract class BaseUnit implements Parcelable {
    public String unitKey;
    /** null, or "main" for the tabs that MainPage holds. */
    public String containerKey;
    /** true: the unit's page becomes the only page, the others close. */
    public boolean rootstack;
    public boolean animat;
    /** "Local" (unit data from the pool) or "Server" (asked of the server). */
    public String construct;
    /** JSON text given by the command that opens the unit (options.constructParam). */
    public String constructParam;
    /** "Sync" (one build) or "Async" (local data first, then the server's). */
    public String constructMode;
    /** JSON array text of changes to the unit data, [{"k": path, "v": value}] (options.unitData). */
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    protected BaseUnit(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    protected abstract Class<?> getMainPage();

    /**
     * Opens the unit's page from activity. A "main" unit shows in the running MainPage when there
     * is one; otherwise MainPage starts with the container's tab bar (pool c.container.main).
     */
    protected void open(String options, Activity activity) {
        AtyManager atyManager = AtyManager.getInstance();
        BaseMainActivity mainPage = atyManager.getMainActivity();
        if ("main".equals(containerKey) && mainPage != null) {
            mainPage.changeFragment(this);
            if (rootstack) {
                atyManager.finishAllExcept(mainPage);
            }
            return;
        }
        Intent intent = new Intent(activity, getMainPage());
        intent.putExtra("unit", this);
        if (containerKey != null) {
            intent.putExtra("container_config", Pdu.dp.get("c.container." + containerKey));
        }
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        if (animat) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (rootstack) {
            atyManager.finishAllActivity();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
