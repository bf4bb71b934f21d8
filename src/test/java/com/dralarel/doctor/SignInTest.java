/*
 * Signs users in from the portal and checks the results against the server. Logging in,
 * registering and password recovery each type into the page's fields and tap its button. Each is
 * then checked on the toast, on the session values kept in Pdu.dp and on the server's data. SMS
 * codes are read from where the server stores them, and wrong() makes a code that cannot match.
 * Guests reach the binding page through CommonUtil.bindingMobileWithKey, and logging in or
 * registering from there links the guest and the account on both sides.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.units.tourist_binding.page.TouristBinddingActivity;
import com.dralarel.doctor.units.user_findpassword.page.UserFindpasswordActivity;
import com.dralarel.doctor.units.user_login.page.UserLoginActivity;
import com.dralarel.doctor.units.user_reg.page.UserRegActivity;
import com.dralarel.doctor.units.user_webview.page.UserWebviewActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** Sign-in from the portal: log in, register, recover the password, bind a guest, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The seeded user 1001, who signs in with the password secret1.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Launches the app and taps the start page's button, which leads to the portal.
     */
    private static AppDriver portal() {
        return AppDriver.launch().click(R.id.btn_go_now);
    }

    /**
     * Settling after setText lets the page's text listeners run, such as enabling or disabling
     * buttons, before the next step; the driver is returned so calls can chain.
     */
    private static AppDriver type(AppDriver app, int id, String text) {
        ((EditText) app.top().findViewById(id)).setText(text);
        return app.settle();
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The code the server stored under this mobile in its sms object when one was sent.
     */
    private static String smsCode(String mobile) {
        return Server.get().data.getJSONObject("sms").getString(mobile);
    }

    /**
     * Any other six-digit code is wrong: this returns 000000 unless the real code is 000000, and
     * then 111111.
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void aUserLogsInWithTheRightPasswordOnly() {
        AppDriver app = portal().click(R.id.btn_login);
        app.top(UserLoginActivity.class);
        assertEquals("欢迎登录", text(app, R.id.tv_title));
        // The login button starts disabled while the fields are empty.
        assertFalse(app.top().findViewById(R.id.loging).isEnabled());

        // A wrong password is refused, and no token is stored.
        type(type(app, R.id.et_phone, MOBILE), R.id.et_password, "secret2").click(R.id.loging);
        assertEquals("密码错误", toast());
        assertEquals("", Pdu.dp.get("l.token"));

        type(app, R.id.et_password, "secret1").click(R.id.loging);
        assertEquals("1001", Pdu.dp.get("p.user.id"));
        assertEquals("小林", Pdu.dp.get("p.user.profile.nickname"));
        // The stored user carries a blank password, and the session token is non-empty.
        assertEquals("", Pdu.dp.get("p.user.password"));
        assertTrue(Pdu.dp.get("l.token").length() > 0);
        // cmd_next opens home.
        app.top(MainPage.class);
    }

    @Test
    public void loginRefusesBlankFieldsAndAnUnknownMobile() {
        AppDriver app = portal().click(R.id.btn_login);
        // A password made only of spaces counts as blank.
        type(type(app, R.id.et_phone, MOBILE), R.id.et_password, "   ").click(R.id.loging);
        assertEquals("用户名或密码不能为空", toast());
        type(type(app, R.id.et_phone, "13912345678"), R.id.et_password, "secret1").click(R.id.loging);
        assertEquals("该手机号未注册", toast());
        assertEquals("", Pdu.dp.get("l.token"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        // The phone typed on the login page is carried over into the recovery page.
        AppDriver app = type(portal().click(R.id.btn_login), R.id.et_phone, MOBILE).click(R.id.forget_password);
        app.top(UserFindpasswordActivity.class);
        assertEquals(MOBILE, text(app, R.id.et_phone));

        app.click(R.id.btn_resend);
        assertEquals("验证码已发送", toast());
        assertFalse(app.top().findViewById(R.id.btn_resend).isEnabled());
        // After 1000 ms, the disabled button shows a countdown of 59s.
        assertEquals("59s", text(app.idleFor(1000), R.id.btn_resend));
        String code = smsCode(MOBILE);

        // A wrong code is refused, and the password is not changed.
        type(type(app, R.id.et_authcode, wrong(code)), R.id.et_password, "newpass").click(R.id.loging);
        assertEquals("验证码错误", toast());
        type(app, R.id.et_authcode, code).click(R.id.loging);
        assertEquals("密码已重置，请重新登录", toast());
        // The right code stores the new password on the server.
        assertEquals("newpass", Server.get().userByMobile(MOBILE).getString("password"));
        app.top(UserFindpasswordActivity.class);
        // The recovery page stays on top at first and gives way to the login page after a
        // two-second idle.
        app.idleFor(2000).top(UserLoginActivity.class);

        // The old password now fails and the new one signs in.
        type(type(app, R.id.et_phone, MOBILE), R.id.et_password, "secret1").click(R.id.loging);
        assertEquals("密码错误", toast());
        type(app, R.id.et_password, "newpass").click(R.id.loging);
        assertEquals("1001", Pdu.dp.get("p.user.id"));
    }

    @Test
    public void noCodeGoesToAnUnknownMobile() {
        AppDriver app = type(portal().click(R.id.btn_login), R.id.et_phone, "13912345678").click(R.id.forget_password);
        app.click(R.id.btn_resend);
        assertEquals("该手机号未注册", toast());
        // The send button is enabled again, and the server holds no code for that mobile, whether
        // or not its sms object exists yet.
        assertTrue(app.top().findViewById(R.id.btn_resend).isEnabled());
        assertTrue(Server.get().data.getJSONObject("sms") == null
                || !Server.get().data.getJSONObject("sms").containsKey("13912345678"));
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndCanThenLogIn() {
        AppDriver app = portal().click(R.id.btn_register);
        app.top(UserRegActivity.class);
        assertEquals("注册账号", text(app, R.id.tv_title));
        // Ten digits keep the send button disabled, while eleven enable it.
        type(app, R.id.et_phone, "1390000000");
        assertFalse(app.top().findViewById(R.id.btn_resend).isEnabled());
        type(app, R.id.et_phone, "13900000002").click(R.id.btn_resend);
        assertEquals("验证码已发送", toast());
        // A nickname made of spaces is refused, even with a right code and password.
        type(app, R.id.et_nick, "  ");
        type(type(app, R.id.et_authcode, smsCode("13900000002")), R.id.et_password, "pw2").click(R.id.loging);
        assertEquals("昵称不能为空", toast());

        type(app, R.id.et_nick, "小王").click(R.id.loging);
        // showedToast looks through every toast shown, since others may follow the success toast.
        assertTrue(ShadowToast.showedToast("注册成功"));
        JSONObject user = Server.get().userByMobile("13900000002");
        assertEquals("小王", user.getJSONObject("profile").getString("nickname"));
        assertEquals(user.getString("id"), Pdu.dp.get("p.user.id"));
        // Kept to check that signing in again issues a different token.
        String firstToken = Pdu.dp.get("l.token");

        app.top(MainPage.class);
        // Logs out through the me tab's row, which returns to the portal.
        MainScreen.tap(app.click(R.id.home_buttom_linear5), "退出登录").top(PortalActivity.class);
        app.click(R.id.btn_login);
        type(type(app, R.id.et_phone, "13900000002"), R.id.et_password, "pw2").click(R.id.loging);
        assertEquals(user.getString("id"), Pdu.dp.get("p.user.id"));
        assertNotEquals(firstToken, Pdu.dp.get("l.token"));
    }

    @Test
    public void aTakenMobileGetsNoCodeAndAWrongCodeRegistersNobody() {
        AppDriver app = portal().click(R.id.btn_register);
        type(app, R.id.et_phone, MOBILE).click(R.id.btn_resend);
        // A mobile that is already registered gets no code.
        assertEquals("该手机号已注册", toast());
        // The count is taken before the attempt, so a wrong code must leave it unchanged.
        int users = Server.get().data.getJSONArray("users").size();
        type(app, R.id.et_phone, "13900000003").click(R.id.btn_resend);
        type(type(type(app, R.id.et_nick, "小赵"), R.id.et_authcode, wrong(smsCode("13900000003"))), R.id.et_password, "pw3").click(R.id.loging);
        assertEquals("验证码错误", toast());
        assertEquals(users, Server.get().data.getJSONArray("users").size());
    }

    @Test
    public void aGuestLogsInFromTheBindingPageAndTheAccountsAreJoined() {
        AppDriver app = portal().click(R.id.tv_user_try);
        String guestId = Pdu.dp.get("p.user.id");
        // For a guest, the call returns true and opens the binding page with a favourite-specific
        // tip.
        assertTrue(CommonUtil.bindingMobileWithKey("favorite", app.top()));
        app.settle().top(TouristBinddingActivity.class);
        assertEquals("收藏前请先绑定手机号", text(app, R.id.tv_tip));

        // Leaving the login page without signing in keeps the guest on the binding page.
        app.click(R.id.btn_login).click(R.id.ll_topbar_Left).top(TouristBinddingActivity.class);
        // The stored user is still the guest.
        assertEquals("true", Pdu.dp.get("p.user.tourist"));

        app.click(R.id.btn_login);
        type(type(app, R.id.et_phone, MOBILE), R.id.et_password, "secret1").click(R.id.loging);
        app.top(MainPage.class);
        assertEquals("1001", Pdu.dp.get("p.user.id"));
        // The guest record points to 1001 and user 1001 lists the guest, so the link holds both
        // ways.
        assertEquals("1001", Server.get().userById(guestId).getString("bound_to"));
        assertTrue(Server.get().userById("1001").getJSONArray("tourists").contains(guestId));
        // Once the user is signed in, the same call returns false.
        assertFalse(CommonUtil.bindingMobileWithKey("favorite", app.top()));
    }

    @Test
    public void aGuestRegistersFromTheBindingPage() {
        AppDriver app = portal().click(R.id.tv_user_try);
        String guestId = Pdu.dp.get("p.user.id");
        // The note key sends the guest to the binding page the same way, and that page's register
        // button leads to registration.
        CommonUtil.bindingMobileWithKey("note", app.top());
        app.settle().click(R.id.btn_register).top(UserRegActivity.class);
        type(app, R.id.et_phone, "13900000004").click(R.id.btn_resend);
        type(type(type(app, R.id.et_nick, "小李"), R.id.et_authcode, smsCode("13900000004")), R.id.et_password, "pw4");
        app.click(R.id.loging).top(MainPage.class);
        JSONObject user = Server.get().userByMobile("13900000004");
        assertEquals(user.getString("id"), Pdu.dp.get("p.user.id"));
        // The new user becomes the session user, and the guest is bound to it.
        assertEquals(user.getString("id"), Server.get().userById(guestId).getString("bound_to"));
    }

    @Test
    public void theAgreementLinkShowsTheAgreementPage() throws Exception {
        AppDriver app = portal().click(R.id.btn_login).click(R.id.btn_agreement);
        WebView web = app.top(UserWebviewActivity.class).findViewById(R.id.webview);
        // The agreement is loaded from the app's assets, and that asset file contains the
        // agreement title.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("agreement.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
        }
        // Opened from the login page, the web page has a blank cno.
        assertEquals("", app.top(UserWebviewActivity.class).cno);
        app.click(R.id.ll_topbar_Left).top(UserLoginActivity.class);
    }

    @Test
    public void theWebPageShowsHtmlItIsGiven() {
        AppDriver app = portal();
        // Opens the web page through the command runner with an html model; the page loads the
        // given HTML as data and keeps the cno from the parameters.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_webview\",\"options\":{\"constructParam\":"
                + "{\"cno\":\"c7\",\"wv\":{\"model\":\"html\",\"html\":\"<p>讲义</p>\"}}}}");
        UserWebviewActivity page = app.settle().top(UserWebviewActivity.class);
        assertEquals("<p>讲义</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertEquals("c7", page.cno);
    }
}
