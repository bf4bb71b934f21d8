/*
 * Robolectric tests of the app's start. They check the Application class, then drive the app
 * through AppDriver from start-up to the first-start page, an offered upgrade, the portal and a
 * guest sign-up. Each test asserts on views, dialogs, the Pdu.dp store or the Server singleton's
 * data. Some tests edit Server.get().data before or during a run so the app meets a different
 * reply than the default one.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.units.startup_first.page.StartupFirstActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: launcher, first-start screen, portal. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theAppObjectIsSkbApp() {
        // assertSame compares classes exactly, so a subclass of SkbApp set as the application
        // would fail here too.
        assertSame(SkbApp.class, RuntimeEnvironment.getApplication().getClass());
    }

    @Test
    public void launchShowsTheGoButtonOnceTheServerHasFilledThePools() {
        AppDriver app = AppDriver.launch();
        StartupFirstActivity page = app.top(StartupFirstActivity.class);
        View go = page.findViewById(R.id.btn_go_now);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals("立即体验", ((TextView) go).getText().toString());
        // Long.parseLong throws NumberFormatException on null or non-numeric text, so a missing
        // timestamp fails with an exception rather than a failed assertion.
        assertTrue(Long.parseLong(Pdu.dp.get("c.dpstatus.updated")) > 0);
        assertNotNull(Pdu.dp.getJsonObject("u.portal"));
    }

    @Test
    public void anUpgradeTheServerOffersIsConfirmedThenFetched() {
        // The offer goes into the server data between newProcess and startApp, so it is already
        // there when the started app first asks.
        AppDriver.newProcess();
        // The dialog is expected to show "text" (1.0.3) as its message; only the first button
        // carries a cmd_click, the native "upgrade" action that the positive button should run.
        Server.get().data.put("upgrade", JSON.parseObject("{\"title\":\"发现新版本\",\"text\":\"1.0.3\",\"btns\":["
                + "{\"text\":\"立即升级\",\"cmd_click\":{\"cmdType\":\"native\",\"param\":{\"action\":\"upgrade\"}}},"
                + "{\"text\":\"以后再说\"}]}"));
        AppDriver app = AppDriver.startApp();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0.3", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the work posted by the click run before the next dialog is looked up.
        app.settle();
        // ProgressDialog extends AlertDialog, so the latest alert dialog is the download dialog
        // opened by the confirm.
        ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在下载更新，请稍候", shadowOf(loading).getMessage().toString());
    }

    @Test
    public void goOpensThePortalWithTheServersTexts() {
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now);
        PortalActivity portal = app.top(PortalActivity.class);
        assertEquals("登录", ((TextView) portal.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("注册", ((TextView) portal.findViewById(R.id.btn_register)).getText().toString());
        assertEquals("先随便看看", ((TextView) portal.findViewById(R.id.tv_user_try)).getText().toString());
    }

    @Test
    public void aFailedPortalConstructShowsTheRefreshPanelAndRefreshAsksAgain() {
        AppDriver app = AppDriver.launch();
        JSONObject units = Server.get().data.getJSONObject("units");
        // The portal unit is taken out of the server's units and kept, so the portal's first
        // construct request fails and shows the refresh panel.
        JSONObject portalData = (JSONObject) units.remove("portal");
        PortalActivity portal = app.click(R.id.btn_go_now).top(PortalActivity.class);
        assertEquals(View.VISIBLE, portal.findViewById(R.id.shuaxin_linear).getVisibility());
        assertEquals(View.GONE, portal.findViewById(R.id.linearlayout).getVisibility());

        // Changing btn2's text before putting the unit back proves the refresh fetches again:
        // "马上登录" can only come from this restored data, and it lands in btn_login.
        portalData.getJSONObject("data").getJSONObject("layout").getJSONObject("btn2").put("text", "马上登录");
        units.put("portal", portalData);
        // The same PortalActivity instance is checked afterwards, so the refresh rebuilds the page
        // in place instead of opening a new one.
        app.click(R.id.shuaxin_button);
        assertEquals("马上登录", ((TextView) portal.findViewById(R.id.btn_login)).getText().toString());
        assertEquals(View.VISIBLE, portal.findViewById(R.id.linearlayout).getVisibility());
        assertEquals(View.GONE, portal.findViewById(R.id.shuaxin_linear).getVisibility());
    }

    @Test
    public void aGuestGetsANewAccountAndGoesHome() {
        // The count is read before the guest flow so that exactly one new server user can be
        // asserted.
        int users = Server.get().data.getJSONArray("users").size();
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
        assertEquals(users + 1, Server.get().data.getJSONArray("users").size());
        JSONObject user = Pdu.dp.getJsonObject("p.user");
        // getBooleanValue gives false for a missing key, so a user without "tourist" fails this
        // check.
        assertTrue(user.getBooleanValue("tourist"));
        assertTrue(Pdu.dp.get("l.token").length() > 0);
    }
}
