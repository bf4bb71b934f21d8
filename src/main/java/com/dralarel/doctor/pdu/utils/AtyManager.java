/*
 * Holds one shared list of live pages: BaseUnitActivity adds each page in onCreate and removes it
 * in onDestroy. BaseUnit.open asks it for the running MainPage and, for rootstack units, closes
 * the other pages; the lookups skip pages that are already finishing.
 */
package com.dralarel.doctor.pdu.utils;

import android.app.Activity;

import com.dralarel.doctor.ui.base.BaseMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live pages, oldest first; the base pages add and remove themselves.
 */
public class AtyManager {
    private static final AtyManager INSTANCE = new AtyManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        finishAllExcept(null);
    }

    /**
     * Loops over a copy so pages removing themselves from the list while they close can't disturb
     * the loop; kept is compared by identity, and null keeps none.
     */
    public void finishAllExcept(Activity kept) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != kept) {
                activity.finish();
            }
        }
    }

    /** How many open pages show the unit with this key. */
    public int getUnitActivityNum(String unitKey) {
        int num = 0;
        for (Activity activity : activities) {
            BaseUnit unit = activity instanceof BaseUnitActivity ? ((BaseUnitActivity) activity).unit : null;
            // Pages already finishing are not counted; unitKey must be non-null, since equals is
            // called on it.
            if (!activity.isFinishing() && unit != null && unitKey.equals(unit.unitKey)) {
                num++;
            }
        }
        return num;
    }

    /** The open MainPage, or null. */
    public BaseMainActivity getMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof BaseMainActivity && !activity.isFinishing()) {
                return (BaseMainActivity) activity;
            }
        }
        return null;
    }
}
