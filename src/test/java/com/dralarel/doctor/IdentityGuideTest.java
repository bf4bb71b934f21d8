/*
 * Tests the membership plan's purchase guide. A guest reaches it from a course's buy button, and
 * its own buy button opens the transaction unit. A paid order (with the Payment stub set to answer
 * paid) makes the guide show the user's plan with an expiry 24 months ahead. A member prepared on
 * the server before the app starts sees that plan and gets the covered course.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.page.UserCourseShoppingGuideActivity;
import com.dralarel.doctor.units.user_identity.page.UserIdentityShoppingGuideActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.server.Payment;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The certification plan: its purchase guide from a course it covers, or the member's plan with its expiry. */
@RunWith(RobolectricTestRunner.class)
public class IdentityGuideTest {
    @Test
    public void aCourseOfThePlanLeadsToThePlanWhoseBuyButtonGoesToTheCheckout() {
        // The second bottom tab lists the courses.
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        MainScreen.tap(app, "临床冲刺押题班");
        assertEquals("VIP会员可免费学习", GuideSteps.text(app, R.id.tv_buy_info2));
        // Recording starts after the course guide opens, so opened() can find the transaction
        // command that the plan's buy button runs.
        List<JSONObject> commands = MainScreen.recordCommands();
        app.click(R.id.btn_buy).top(UserIdentityShoppingGuideActivity.class);
        assertEquals(Arrays.asList("开通会员", "￥398  一年", "立即开通", "VIP会员", "会员课程与题库全部免费学", "可用券",
                "会员满300减50优惠券", "立即领取", "会员权益", "常见问题"), MainScreen.screen(app));
        app.click(R.id.btn_buy);
        // Buying as a guest only opens the transaction for product id1, case 1; the user's
        // qualification stays empty, so nothing is granted before payment.
        assertEquals("user_transaction {\"product\":\"id1\",\"case\":\"1\"}", GuideSteps.opened(commands, "user_transaction"));
        assertNull(GuideSteps.user().getJSONObject("qualification"));
    }

    @Test
    public void aPaidPlanOfTheChosenCaseShowsAsTheUsersPlanWithItsExpiry() {
        AppDriver app = MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear2);
        // The left buy area opens a pop-up of plan cases; tapIn climbs from the two-year label up
        // to its clickable row.
        MainScreen.tap(app, "临床冲刺押题班").click(R.id.btn_buy).click(R.id.ll_area_buy_left);
        GuideSteps.tapIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "VIP会员两年");
        app.click(R.id.btn_buy).top(UserTransactionActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("VIP会员", "VIP会员两年", "￥698.00")));
        // The payment stub answers paid only if this is set before pay is tapped.
        Payment.answer = Payment.PAID;
        app.click(R.id.tv_pay).top(UserIdentityShoppingGuideActivity.class);
        // The expected date is today plus 24 months for the two-year case, formatted yyyy-MM-dd
        // like the page.
        Calendar until = Calendar.getInstance();
        until.add(Calendar.MONTH, 24);
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(until.getTime());
        assertEquals(Arrays.asList("我的会员", "您已开通", "有效期至" + expiry), MainScreen.screen(app).subList(0, 3));
        // The last order reads status 2 and an amount of 698.00.
        assertEquals("2 698.00", ShopSteps.lastOrder().getString("status") + " " + ShopSteps.lastOrder().getString("amount"));
    }

    @Test
    public void aMemberSeesThePlanWithItsExpiryAndTakesTheCoursesItCovers() {
        // The new process comes first, so that the member's server record can be changed before
        // GuideSteps.signedIn starts the app.
        AppDriver.newProcess();
        JSONObject member = Server.get().userByMobile("13800000001");
        // The plan and its expiry are granted directly on the server record.
        member.getJSONObject("qualification").put("identity", new JSONArray().fluentAdd("id1"));
        member.put("expiry", new JSONObject().fluentPut("id1", "2027-06-30"));
        AppDriver app = GuideSteps.signedIn("13800000001").click(R.id.home_buttom_linear2);
        MainScreen.tap(app, "临床冲刺押题班");
        assertEquals("VIP会员可免费学习", GuideSteps.text(app, R.id.tv_buy_info2));
        // For a member, buy adds the covered course c103 to their virtual goods and turns the
        // button into go-study.
        app.click(R.id.btn_buy);
        assertTrue(member.getJSONObject("virtual_goods").getJSONArray("course").contains("c103"));
        assertEquals("去学习", GuideSteps.text(app, R.id.btn_buy));

        // The identity guide is opened directly for plan id1.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_identity\",\"options\":{\"constructParam\":{\"no\":\"id1\"},"
                + "\"construct\":\"Server\"}}");
        app.settle().top(UserIdentityShoppingGuideActivity.class);
        assertEquals(Arrays.asList("我的会员", "您已开通", "有效期至2027-06-30", "去学习", "VIP会员", "会员课程与题库全部免费学",
                "会员权益", "常见问题"), MainScreen.screen(app));
        // On the member's plan page, buy now leads to the course guide instead of checkout.
        app.click(R.id.btn_buy).top(UserCourseShoppingGuideActivity.class);
    }
}
