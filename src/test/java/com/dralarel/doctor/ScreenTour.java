package com.dralarel.doctor;

import static org.junit.Assert.assertTrue;

import com.dralarel.doctor.container.MainPage;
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
        // the guest goes home, then through the tabs of the bottom bar
        app.click(R.id.tv_user_try).top(MainPage.class);
        shot(app, "03_home");
        String[] tabs = {"04_courses", "05_news", "06_shop", "07_me"};
        int[] ids = {R.id.home_buttom_linear2, R.id.home_buttom_linear3, R.id.home_buttom_linear4, R.id.home_buttom_linear5};
        for (int i = 0; i < tabs.length; i++) {
            shot(app.click(ids[i]), tabs[i]);
        }
        assertTrue(new File("target/screens/07_me.png").length() > 0);

        // the sign-in pages, from a new start
        app = AppDriver.launch();
        app.click(R.id.btn_go_now).top(PortalActivity.class);
        app.click(R.id.btn_login).screenshot("08_user_login");
        app.click(R.id.forget_password).screenshot("09_user_findpassword");
        app.click(R.id.ll_topbar_Left).click(R.id.btn_agreement).screenshot("10_user_webview");
        app.click(R.id.ll_topbar_Left).click(R.id.ll_topbar_Left).click(R.id.btn_register).screenshot("11_user_reg");
        app.click(R.id.ll_topbar_Left).click(R.id.tv_user_try);
        CommonUtil.bindingMobileWithKey("favorite", app.top());
        app.settle().screenshot("12_tourist_binding");
    }

    /** Lets the images load (on their loaders' own threads) and show, then writes the screen. */
    private static void shot(AppDriver app, String name) throws Exception {
        Thread.sleep(800);
        app.idleFor(50).screenshot(name);
    }
}
