package com.dralarel.doctor;

import static org.junit.Assert.assertTrue;

import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Starts the app from its launcher, goes through its screens and writes each to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTour {
    @Test
    public void tour() throws Exception {
        AppDriver app = AppDriver.launch();
        app.screenshot("01_startup_first");
        app.click(R.id.btn_go_now).top(PortalActivity.class);
        app.screenshot("02_portal");
        assertTrue(new File("target/screens/02_portal.png").length() > 0);
        app.click(R.id.btn_login).screenshot("03_user_login");
        app.click(R.id.forget_password).screenshot("04_user_findpassword");
        app.click(R.id.ll_topbar_Left).click(R.id.btn_agreement).screenshot("05_user_webview");
        app.click(R.id.ll_topbar_Left).click(R.id.ll_topbar_Left).click(R.id.btn_register).screenshot("06_user_reg");
        app.click(R.id.ll_topbar_Left).click(R.id.tv_user_try);
        CommonUtil.bindingMobileWithKey("favorite", app.top());
        app.settle().screenshot("07_tourist_binding");
    }
}
