package com.dralarel.doctor.ui.base;

import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;

/**
 * Base of the app's unit pages: a status bar in the theme colour.
 */
public abstract class BaseActivity extends BaseUnitActivity {
    @Override
    protected void setStatusBar() {
        getWindow().setStatusBarColor(Style.themeA1);
    }
}
