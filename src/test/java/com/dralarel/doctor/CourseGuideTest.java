/*
 * Robolectric tests of the course purchase guide. They cover how it shows a course, its case
 * popup, share, buy and coupon actions, taking a free course, and the server's own refusals. The
 * app tests watch the commands the app sends, through MainScreen.recordCommands, to see which page
 * and parameters each tap opens. They then read the user's record on Server to prove that
 * ownership changes only after a paid answer or a free take. The last test calls the server
 * directly with the signed-in token. It shows that the server, not the app, decides what a user
 * may take.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.page.UserCourseDetailActivity;
import com.dralarel.doctor.units.user_course.page.UserCourseShoppingGuideActivity;
import com.dralarel.doctor.units.user_course_live.page.UserCourseLiveActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.server.Payment;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The course purchase guide: intro pages, tags, coupon, cases, buy, share; a free course taken. */
@RunWith(RobolectricTestRunner.class)
public class CourseGuideTest {
    @Test
    public void aGuestSeesTheCourseChoosesACaseAndTheBuyButtonGoesToTheCheckout() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        // Recording starts before the course is opened, so every command the guide sends is in the
        // list.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "临床执业医师精讲班");
        app.top(UserCourseShoppingGuideActivity.class);
        assertEquals(Arrays.asList("课程详情", "￥1980  全程班", "立即购买", "临床执业医师精讲班", "直播＋录播＋练习＋考试，全程带学",
                "可用券", "包邮", "课程满1000减100优惠券", "立即领取", "课程介绍", "授课老师"), MainScreen.screen(app));
        // The intro body is a local asset named by the course number.
        assertEquals("file:///android_asset/intro/c101.html",
                shadowOf((android.webkit.WebView) app.top().findViewById(R.id.wv_content)).getLastLoadedUrl());

        // The left buy area opens a popup listing the course's cases with their prices.
        app.click(R.id.ll_area_buy_left);
        PopupWindow cases = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("选择班型", "￥1980", "全程班（精讲+习题）", "￥2980.50", "VIP班（全程班+押题密卷）"),
                MainScreen.texts(cases.getContentView()));
        // Choosing a case closes the popup and puts its price and short name into the buy bar.
        GuideSteps.tapIn(cases.getContentView(), "VIP班（全程班+押题密卷）");
        assertFalse(cases.isShowing());
        assertEquals("￥2980.50  VIP班", GuideSteps.text(app, R.id.tv_buy_info));

        // Share opens a channel dialog, and the last recorded command carries the share page and
        // its description text.
        app.click(R.id.ll_topbar_right);
        ListView channels = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("微信", channels.getAdapter().getItem(1));
        assertEquals("share_page", commands.get(commands.size() - 1).getJSONObject("param").getString("widget"));
        assertEquals("我正在学习临床执业医师精讲班，一起来吧", commands.get(commands.size() - 1).getJSONObject("param")
                .getJSONObject("options").getString("description"));

        // the checkout has the guest bind a mobile first; nothing is the user's before the server says it is paid
        app.click(R.id.btn_buy);
        // The checkout is opened with the chosen case, "2" for the VIP case picked above. The last
        // command shows the guest was then sent to bind a mobile with key payment.
        assertEquals("user_transaction {\"product\":\"c101\",\"case\":\"2\"}", GuideSteps.opened(commands, "user_transaction"));
        assertEquals("tourist_binding {\"key\":\"payment\"}", MainScreen.lastOpened(commands));
        // Opening the checkout gives the guest nothing: c101 is not among the guest's virtual
        // goods.
        assertFalse(GuideSteps.user().getJSONObject("virtual_goods").getJSONArray("course").contains("c101"));
    }

    @Test
    public void theCheckoutOfACaseMakesAnUnpaidOrderAndAPaidOneOpensTheCourse() {
        // A new process and cleared course lists make c101 unowned for this user. hasAddress gives
        // the user an address so that checkout can proceed.
        AppDriver.newProcess();
        JSONObject user = Server.get().userByMobile("13800000001");
        user.getJSONObject("qualification").put("course", new JSONArray());
        user.getJSONObject("virtual_goods").put("course", new JSONArray());
        ShopSteps.hasAddress();
        AppDriver app = GuideSteps.signedIn("13800000001").click(R.id.home_buttom_linear2);
        MainScreen.tap(app, "临床执业医师精讲班").click(R.id.ll_area_buy_left);
        GuideSteps.tapIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "VIP班（全程班+押题密卷）");
        app.click(R.id.btn_buy).top(UserTransactionActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("林小  13800000001", "临床执业医师精讲班",
                "VIP班（全程班+押题密卷）", "￥2980.50", "选择优惠券")));
        MainScreen.tap(app, "选择优惠券");
        ListView chooser = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The chooser lists the user's coupon first and the no-coupon choice second.
        assertEquals("满100减20 不使用优惠券", chooser.getAdapter().getItem(0) + " " + chooser.getAdapter().getItem(1));
        // Picks the coupon. The order amount below is 2980.50 − 20 = 2960.50.
        ShopSteps.pick(app, 0);
        app.click(R.id.tv_pay);
        assertEquals("订单已提交，尚未支付，可在“我的订单”中查看", ShadowToast.getTextOfLatestToast());
        assertEquals("1 2960.50 c101", ShopSteps.lastOrder().getString("status") + " " + ShopSteps.lastOrder().getString("amount")
                + " " + ShopSteps.lastOrder().getJSONArray("products").getJSONObject(0).getString("no"));
        // The unpaid order leaves the user's qualification empty.
        assertEquals("[]", user.getJSONObject("qualification").getString("course"));

        Payment.answer = Payment.PAID;
        app.top(UserCourseShoppingGuideActivity.class);
        // With a paid answer a second buy and pay goes straight to the course page, and only then
        // does qualification hold c101.
        app.click(R.id.btn_buy).click(R.id.tv_pay).top(UserCourseDetailActivity.class);
        assertEquals("[\"c101\"]", user.getJSONObject("qualification").getString("course"));
        // the paid course is the user's: its lessons, a lesson playing, the guide's owned state, my courses
        assertEquals(Arrays.asList("第一章 心血管系统", "共2节", "易错题精讲", "20分钟  未学习"), CourseStudyTest.tab(app, 1));
        MainScreen.tap(app, "心血管系统串讲");
        assertTrue(app.top(UserCourseLiveActivity.class).<VideoView>findViewById(R.id.vv_video).isPlaying());
        // Back from the lesson, and back again from the course page, the guide now offers study
        // instead of buy.
        app.click(R.id.ll_topbar_Left).click(R.id.ll_head_left).top(UserCourseShoppingGuideActivity.class);
        assertEquals("去学习", GuideSteps.text(app, R.id.btn_buy));
        app.click(R.id.ll_topbar_Left).click(R.id.ll_course_area);
        assertTrue(MainScreen.screen(app).contains("临床执业医师精讲班"));
    }

    @Test
    public void aFreeCourseIsTakenAndThenOpensAsTheUsersCourse() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        MainScreen.tap(app, "临床执业医师入门课");
        assertEquals(Arrays.asList("课程详情", "免费领取后即可学习", "免费领取", "临床执业医师入门课", "免费入门，了解考试"),
                MainScreen.screen(app));
        app.click(R.id.btn_buy);
        // A free course is added to virtual goods on the first tap, with no checkout. The same
        // button then opens the course page.
        assertTrue(GuideSteps.user().getJSONObject("virtual_goods").getJSONArray("course").contains("c102"));
        assertEquals("去学习", GuideSteps.text(app, R.id.btn_buy));
        app.click(R.id.btn_buy).top(UserCourseDetailActivity.class);
        app.click(R.id.ll_head_left).top(UserCourseShoppingGuideActivity.class);
    }

    @Test
    public void aWithdrawnCouponIsRefusedAndAGivenOneTakenOnce() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        MainScreen.tap(app, "临床执业医师精讲班");
        // the server has stopped giving the coupon since the app read the course
        JSONObject coupon = (JSONObject) Server.get().data.getJSONObject("coupons").remove("cp11");
        app.click(R.id.tv_get_coupon);
        assertEquals("优惠券不存在或已停止发放", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", GuideSteps.text(app, R.id.tv_get_coupon));
        // A refused take leaves the user with no coupon array at all.
        assertNull(GuideSteps.user().getJSONArray("coupon"));

        Server.get().data.getJSONObject("coupons").put("cp11", coupon);
        app.click(R.id.tv_get_coupon);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", GuideSteps.text(app, R.id.tv_get_coupon));
        assertEquals("[{\"c_no\":\"cp11\",\"text\":\"课程满1000减100优惠券\"}]", GuideSteps.user().getString("coupon"));
        // held: a tap asks nothing more
        ShadowToast.reset();
        app.click(R.id.tv_get_coupon);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theServerGivesNoPaidGoodsAndNoCouponBeyondItsLimit() {
        MainScreen.signedIn("13800000001");
        // Takes the token the app stored at sign-in, so that the requests below act in that user's
        // session.
        String token = Pdu.dp.get("l.token");
        JSONObject user = Server.get().userByMobile("13800000001");
        // a paid course not bought, and a course of a plan the user has not
        assertTrue(request("submit_user_virtual_goods", "{\"no\":\"c104\"}", token).contains("购买后才能学习"));
        assertTrue(request("submit_user_virtual_goods", "{\"no\":\"c103\"}", token).contains("购买后才能学习"));
        assertEquals("[\"c101\"]", user.getJSONObject("virtual_goods").getString("course"));
        // the limit is the server's, whatever the app sends
        String take = "{\"no\":\"c101\",\"code\":\"cp11\",\"limit\":\"5\"}";
        // The app sends limit 5, but the second identical take is refused all the same.
        assertTrue(request("submit_buy_coupon", take, token).contains("\"s\":true"));
        assertTrue(request("submit_buy_coupon", take, token).contains("您已领取过该优惠券"));
        // The coupon is refused when it is asked for under a course it is not offered with.
        assertTrue(request("submit_buy_coupon", "{\"no\":\"c102\",\"code\":\"cp11\"}", token).contains("优惠券不存在或已停止发放"));
        assertTrue(request("submit_buy_coupon", take, null).contains("请先登录"));
        // After one accepted take, the user's coupon array has two entries.
        assertEquals(2, user.getJSONArray("coupon").size());
    }

    private static String request(String action, String param, String token) {
        // Sends every request to the user_course unit of the server.
        return Server.get().request("user_course", action, param, token);
    }
}
