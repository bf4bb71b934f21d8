package com.dralarel.doctor.pdu.utils;

import android.support.v4.app.Fragment;

import com.dralarel.doctor.pdu.widget.Alert;

/**
 * A unit shown as a fragment (a tab of MainPage); builds its unit data like BaseUnitActivity.
 */
public abstract class BaseUnitFragment extends Fragment implements UnitData.Receiver {
    protected static final String LOCAL = BaseUnitActivity.LOCAL;
    protected static final String SERVER = BaseUnitActivity.SERVER;

    protected BaseUnit baseUnit;

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    public abstract void reload(String options);

    /** Takes a value a page returned to the container; tabs that need none ignore it. */
    public void setData(String name, String keys) {
    }

    @Override
    public abstract void onConstructUnitData(String unitData, boolean isServer, String serverResData);

    protected void constructUnitData() {
        UnitData.construct(baseUnit, null, getActivity(), this);
    }

    protected void constructUnitData(String source) {
        UnitData.construct(baseUnit, source, getActivity(), this);
    }

    @Override
    public void failInfo(String failInfo) {
        Alert.open(failInfo);
    }
}
