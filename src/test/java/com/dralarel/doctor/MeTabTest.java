/*
 * Tests the Me tab, the fifth tab, as signed-in user 13800000001 or as a guest. They check the
 * header and button texts, the unit each entry opens, coupons taken from a course's guide, and
 * logging out. Commands are captured with MainScreen.recordCommands and read back with lastOpened.
 * Each opened page is finished and settled before the next tap, so MainScreen.tap searches the Me
 * tab again.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.coupon_my.page.CouponMyActivity;
import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterSettingActivity;
import com.dralarel.doctor.units.user_subject.page.UserSubjectActivity;
import com.dralarel.doctor.units.user_wallet.page.UserWalletActivity;
import com.dralarel.doctor.units.user_wrongs.page.UserWrongsActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The Me tab: profile header, menu row, button list, the profile and settings pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Test
    public void theUsersProfileAndTheButtonsOfTheUnitDataShow() {
        // signedIn stores a session in the local store, so the start goes straight to home.
        AppDriver app = MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear5);
        List<String> shown = MainScreen.screen(app);
        // Only the first fifteen texts are checked, in on-screen order; the texts after them are
        // not.
        assertEquals(Arrays.asList("我的", "小林", "13800000001", "我的订单", "我的钱包", "我的笔记", "我的缓存", "我的优惠券", "1",
                "当前科目", "临床执业医师", "我的错题", "意见反馈", "设置", "退出登录"), shown.subList(0, 15));
    }

    @Test
    public void eachMenuAndButtonRunsItsCommandAndTheProfileAndSettingsPagesOpen() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear5);
        // Recording starts after the tab opens, so lastOpened sees only the command of the entry
        // just tapped.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "我的钱包");
        assertEquals("user_wallet", MainScreen.lastOpened(commands));
        app.top(UserWalletActivity.class).finish();
        // Settling after finish brings the Me tab back to the top before the next tap looks for
        // its text.
        app.settle();
        MainScreen.tap(app, "我的错题");
        assertEquals("user_wrongs", MainScreen.lastOpened(commands));
        app.top(UserWrongsActivity.class).finish();
        app.settle();
        MainScreen.tap(app, "我的优惠券");
        assertEquals("coupon_my", MainScreen.lastOpened(commands));
        app.top(CouponMyActivity.class).finish();
        app.settle();
        MainScreen.tap(app, "当前科目");
        assertEquals("user_subject", MainScreen.lastOpened(commands));
        app.top(UserSubjectActivity.class).finish();
        app.settle();

        app.click(R.id.ll_user_intro);
        // The profile page shows the nickname held under "p.user.profile.nickname" in Pdu.dp.
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("个人资料", "昵称", Pdu.dp.get("p.user.profile.nickname"))));
        app.top(UserCenterInfoActivity.class).finish();
        // The settle is needed so the tap looks for "设置" on the Me tab and not on the finishing
        // profile page.
        MainScreen.tap(app.settle(), "设置");
        app.top(UserCenterSettingActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("设置", "夜间模式", "注销账号")));
    }

    @Test
    public void myCouponsFromTheMeTabAndTheWalletListACouponTakenOnAGuide() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear5);
        MainScreen.tap(app, "我的优惠券").top(CouponMyActivity.class);
        // A guest has no coupons at first.
        assertEquals(Arrays.asList("我的优惠券", "还没有优惠券"), MainScreen.screen(app));
        app.click(R.id.ll_topbar_Left).click(R.id.home_buttom_linear2);
        // On the course tab's course page, tv_get_coupon takes a coupon; that page is then
        // finished.
        MainScreen.tap(app, "临床执业医师精讲班").click(R.id.tv_get_coupon).top().finish();
        app.settle().click(R.id.home_buttom_linear5);
        MainScreen.tap(app, "我的优惠券");
        assertEquals(Arrays.asList("我的优惠券", "课程满1000减100优惠券"), MainScreen.screen(app));
        app.click(R.id.ll_topbar_Left);
        // The wallet's coupon area opens the same CouponMyActivity with the same one coupon.
        MainScreen.tap(app, "我的钱包").click(R.id.ll_area_coupon).top(CouponMyActivity.class);
        assertEquals(Arrays.asList("我的优惠券", "课程满1000减100优惠券"), MainScreen.screen(app));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToThePortal() {
        AppDriver app = MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear5);
        String token = Pdu.dp.get("l.token");
        // The token is valid on the server before logging out.
        assertTrue(Server.get().request("home", "get_suggest", "", token).contains("\"s\":true"));
        MainScreen.tap(app, "退出登录");
        app.top(PortalActivity.class);
        assertEquals("", Pdu.dp.get("l.token"));
        // Logout empties the local token and leaves the stored user as "{}".
        assertEquals("{}", Pdu.dp.get("p.user"));
        // The server no longer takes the old token: the same logout is answered with "请先登录".
        JSONObject again = JSON.parseObject(Server.get().request("user_center", "logout", "", token));
        assertEquals("请先登录", again.getJSONObject("rt").getJSONObject("d").getString("msg"));
    }
}
