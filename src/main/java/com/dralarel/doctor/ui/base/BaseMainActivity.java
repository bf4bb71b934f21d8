package com.dralarel.doctor.ui.base;

import android.os.Bundle;

import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;

/**
 * Base of the container page that holds the "main" units as tabs. It starts with the extras "unit"
 * (the unit to show) and "container_config"; changeFragment shows a unit opened later. Its tabs
 * build their own unit data.
 */
public abstract class BaseMainActivity extends BaseUnitActivity {
    /** The unit shown now. */
    public BaseUnit baseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseUnit = getIntent().getParcelableExtra("unit");
        super.onCreate(savedInstanceState);
    }

    /** Shows the tab of unit. */
    public abstract void changeFragment(BaseUnit unit);

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
