/*
 * Robolectric tests of the question-set purchase guide that opens from the home menu items "高频考点"
 * (paid) and "历年真题" (free). MainScreen.recordCommands captures the commands the app runs, so the
 * unit and parameters behind the buy button can be checked. Ownership is read from the server
 * user's virtual_goods.question_set. The paid test orders first while payment stays unanswered,
 * finds the unpaid order in My Orders, then sets Payment.answer to PAID and buys again, which
 * opens the set.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.server.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The question-set purchase guide, from the home menu; a free set taken. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSetGuideTest {
    @Test
    public void aGuestSeesTheSetAndTheBuyButtonGoesToTheCheckout() {
        AppDriver app = MainScreen.guest();
        // Recording starts before the tap, so the commands run from the guide are captured.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "高频考点");
        app.top(UserQuestionSetShoppingGuideActivity.class);
        assertEquals(Arrays.asList("题库详情", "￥68  一年", "立即购买", "临床高频考点", "考点精选，逐题解析", "可用券",
                "题库满50减10优惠券", "立即领取", "购买后一年内有效", "题库介绍", "练习方法"), MainScreen.screen(app));
        app.click(R.id.btn_buy);
        // The buy button opens the checkout unit for product qs2 with case "1"; a guest still owns
        // no set afterwards.
        assertEquals("user_transaction {\"product\":\"qs2\",\"case\":\"1\"}", GuideSteps.opened(commands, "user_transaction"));
        assertEquals("[]", GuideSteps.user().getJSONObject("virtual_goods").getString("question_set"));
    }

    @Test
    public void theSetIsOrderedWithoutAnAddressUnpaidInMyOrdersThenPaidOpensTheSet() {
        AppDriver app = MainScreen.signedIn("13800000001");
        MainScreen.tap(app, "高频考点").click(R.id.btn_buy).top(UserTransactionActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("临床高频考点", "高频考点一年", "￥68.00")));
        // The address section is hidden, since this product needs no delivery.
        assertEquals(View.GONE, app.top().findViewById(R.id.ll_area_address).getVisibility());
        app.click(R.id.tv_pay);
        JSONObject order = ShopSteps.lastOrder();
        // Paying creates an order with status "1" (unpaid), amount 68.00 and express "无需配送" for
        // its one product.
        assertEquals("1 68.00 无需配送", order.getString("status") + " " + order.getString("amount") + " "
                + order.getJSONArray("products").getJSONObject(0).getString("express"));
        app.click(R.id.ll_topbar_Left).click(R.id.home_buttom_linear5);
        MainScreen.tap(app, "我的订单");
        // In My Orders the order's row texts follow its time in screen order: status, set name,
        // "合计：" and the amount.
        int row = MainScreen.screen(app).indexOf(order.getString("time"));
        assertEquals(Arrays.asList("待付款", "临床高频考点", "合计：", "¥68.00"), MainScreen.screen(app).subList(row + 1, row + 5));

        // With this answer set, the next checkout's pay step leads to the set's detail page.
        Payment.answer = Payment.PAID;
        app.click(R.id.ll_topbar_Left).click(R.id.home_buttom_linear1);
        MainScreen.tap(app, "高频考点").click(R.id.btn_buy).click(R.id.tv_pay).top(UserQuestionSetDetailActivity.class);
        assertTrue(MainScreen.screen(app).contains("临床高频考点"));
        // the paid set is the user's: its volume opens questions, and the guide shows the owned state
        QuestionSetSteps.tapNear(app, "高频考点", R.id.fl_exercise).click(R.id.btn_next);
        assertEquals("心脏的正常起搏点是", QuestionSetSteps.question(app));
        // Backing out twice returns to the guide, whose buy button now reads "去练习" for the owned
        // set.
        app.click(R.id.ll_topbar_Left).click(R.id.ll_head_left).top(UserQuestionSetShoppingGuideActivity.class);
        assertEquals("去练习", GuideSteps.text(app, R.id.btn_buy));
    }

    @Test
    public void aFreeSetIsTakenAndThenOpensAsTheUsersSet() {
        AppDriver app = MainScreen.guest();
        MainScreen.tap(app, "历年真题");
        app.top(UserQuestionSetShoppingGuideActivity.class);
        assertEquals("免费领取后即可学习", GuideSteps.text(app, R.id.tv_buy_info2));
        // The free set is added to the user as ["qs1"] straight from the guide, with no checkout.
        app.click(R.id.btn_buy);
        assertEquals("[\"qs1\"]", GuideSteps.user().getJSONObject("virtual_goods").getString("question_set"));
        assertEquals("去练习", GuideSteps.text(app, R.id.btn_buy));
        app.click(R.id.btn_buy).top(UserQuestionSetDetailActivity.class);
        assertTrue(MainScreen.screen(app).contains("临床历年真题"));
    }
}
