/*
 * Robolectric tests that drive the user-centre pages through AppDriver and check both the toasts
 * shown and the data Server holds afterwards. The first changes the password: the send button
 * starts disabled for a short entry, a wrong code is refused and leaves the stored password, and
 * the code read from the server's sms record changes it so that login works. The second binds a
 * new mobile after a number owned by another user is refused.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoMobileActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoPasswordActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password and the bound mobile with a code sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * Reads the code recorded for a mobile under the server data's sms object, keyed by number, so
     * it must be called after the send button has been tapped.
     */
    private static String sms(String mobile) {
        return Server.get().data.getJSONObject("sms").getString(mobile);
    }

    @Test
    public void theCodeSentToTheUsersMobileChangesThePasswordAWrongOneIsRefused() {
        AppDriver app = MePages.profile();
        MainScreen.tap(app, "修改密码").top(UserCenterInfoPasswordActivity.class);
        MePages.type(app, R.id.met_password, "short");
        // With the text short in the field the send button is expected to be disabled.
        assertFalse(app.top().findViewById(R.id.btn_resend).isEnabled());
        MePages.type(app, R.id.met_password, "newpass1").click(R.id.btn_resend);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = sms(MePages.MOBILE);
        // One simulated second after sending, the button reads 59s, so sending started a
        // countdown.
        assertEquals("59s", ((TextView) app.idleFor(1000).top().findViewById(R.id.btn_resend)).getText().toString());

        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        MePages.type(app, R.id.met_authcode, code.equals("000000") ? "111111" : "000000").click(R.id.btn_complete);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal, user 1001 still has the old password and the password page stays on
        // top.
        assertEquals("secret1", MePages.user("1001").getString("password"));
        app.top(UserCenterInfoPasswordActivity.class);

        MePages.type(app, R.id.met_authcode, code).click(R.id.btn_complete).top(UserCenterInfoActivity.class);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", MePages.user("1001").getString("password"));
        JSONObject login = new JSONObject().fluentPut("mobile", MePages.MOBILE).fluentPut("password", "newpass1");
        // Logs in with the new password through the server's user_login submit request and expects
        // "s":true in the JSON reply.
        assertTrue(Server.get().request("user_login", "submit", login.toJSONString(), null).contains("\"s\":true"));
    }

    @Test
    public void aNewMobileIsBoundWithItsCodeOneTakenByAnotherUserIsRefused() {
        AppDriver app = MePages.profile();
        // Another user already holding 13900000002 makes that number taken.
        Server.get().addUser(new JSONObject().fluentPut("mobile", "13900000002").fluentPut("password", "other22"));
        MainScreen.tap(app, "手机号").top(UserCenterInfoMobileActivity.class);
        MePages.type(app, R.id.met_mobile, "13900000002").click(R.id.btn_resend);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // After the refusal the send button is enabled again, so no countdown started.
        assertTrue(app.top().findViewById(R.id.btn_resend).isEnabled());

        MePages.type(app, R.id.met_mobile, "13900000009").click(R.id.btn_resend);
        MePages.type(app, R.id.met_authcode, sms("13900000009")).click(R.id.btn_complete).top(UserCenterInfoActivity.class);
        assertEquals("手机号已更换", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", MePages.user("1001").getString("mobile"));
        // The old mobile no longer maps to any user.
        assertNull(Server.get().userByMobile(MePages.MOBILE));
        assertTrue(MainScreen.screen(app).contains("13900000009"));
        // Going back to the main page must also show the new number, not only the profile page.
        app.click(R.id.ll_topbar_Left).top(MainPage.class);
        assertTrue(MainScreen.screen(app).contains("13900000009"));
    }
}
