/*
 * Drives the settings page reached from the me tab. The dark-mode switch and its row both flip a
 * boolean kept in the config preferences and recolour the page at once, and a newly opened page
 * reads the stored choice. Deregistering asks through a dialog and, once confirmed, removes the
 * user on the server and ends the session, while logging out ends the session but keeps the user.
 * Each test reaches the page through settings() and checks the server directly for what changed.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDelegate;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterSettingActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings page: dark mode, logging out, deregistering. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Taps the me tab's settings row and fails unless the settings page ends up on top.
     */
    private static AppDriver settings() {
        AppDriver app = MainScreen.tap(MePages.meTab(), "设置");
        app.top(UserCenterSettingActivity.class);
        return app;
    }

    /**
     * Reads false when the key has never been written, which is the light default.
     */
    private static boolean isDark() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false);
    }

    /** The settings page's background colour and its dark-mode row's text colour. */
    private static String look(AppDriver app) {
        // Colours are ARGB ints printed in hex, joined with a space, so light mode reads "fff7f7f7
        // ff333333".
        int background = ((ColorDrawable) app.top().findViewById(R.id.activity_user_center_setting).getBackground()).getColor();
        TextView row = MainScreen.find(app.top().getWindow().getDecorView(), "夜间模式");
        return Integer.toHexString(background) + " " + Integer.toHexString(row.getCurrentTextColor());
    }

    @Test
    public void theSwitchAndTheRowTurnDarkModeOnAndOffAndTheChoiceHoldsAfterANewStart() {
        AppDriver app = settings();
        assertEquals("fff7f7f7 ff333333", look(app));
        CompoundButton dark = app.top().findViewById(R.id.switch_btn);
        assertFalse(dark.isChecked());
        // The switch changes the mode in place: after settling, the same page already shows the
        // dark colours.
        dark.performClick();
        app.settle();
        assertTrue(isDark());
        assertEquals("ff121212 ffdddddd", look(app));

        // A newly opened page must take its colours and its switch state from the stored choice.
        app = settings();
        assertEquals("ff121212 ffdddddd", look(app));
        assertTrue(((CompoundButton) app.top().findViewById(R.id.switch_btn)).isChecked());
        // Tapping the row rather than the switch also toggles the mode, and it sets the app-wide
        // night mode back to off.
        MainScreen.tap(app, "夜间模式");
        assertFalse(isDark());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("fff7f7f7 ff333333", look(app));
        assertFalse(((CompoundButton) app.top().findViewById(R.id.switch_btn)).isChecked());
    }

    @Test
    public void deregisteringAsksFirstThenRemovesTheUserAndGoesToThePortal() {
        AppDriver app = settings();
        String token = Pdu.dp.get("l.token");
        MainScreen.tap(app, "注销账号");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog: the page stays and the user still exists on the server.
        MainScreen.find(ask.getWindow().getDecorView(), "取消").performClick();
        app.settle().top(UserCenterSettingActivity.class);
        assertFalse(ask.isShowing());
        assertNotNull(Server.get().userByMobile(MePages.MOBILE));

        MainScreen.tap(app, "注销账号");
        MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定注销").performClick();
        app.settle().top(PortalActivity.class);
        // Once confirmed, the server has no user 1001, the local token is blank, and the old token
        // is refused as not signed in.
        assertNull(Server.get().userById("1001"));
        assertEquals("", Pdu.dp.get("l.token"));
        String again = Server.get().request("user_center", "useroff", "", token);
        assertTrue(again, again.contains("请先登录"));
        // The same mobile can no longer sign in either; the server reports it as unregistered.
        String login = Server.get().request("user_login", "submit", "{\"mobile\":\"13800000001\",\"password\":\"secret1\"}", null);
        assertTrue(login, login.contains("该手机号未注册"));
    }

    @Test
    public void logoutEndsTheSessionAndGoesToThePortal() {
        AppDriver app = settings();
        String token = Pdu.dp.get("l.token");
        // Unlike deregistering, logging out clears the stored user to an empty object and voids
        // the token, but it leaves the account on the server.
        MainScreen.tap(app, "退出登录").top(PortalActivity.class);
        assertEquals("{}", Pdu.dp.get("p.user"));
        assertTrue(Server.get().request("user_center", "logout", "", token).contains("请先登录"));
        assertNotNull(Server.get().userById("1001"));
    }
}
