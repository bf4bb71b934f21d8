/*
 * Robolectric tests of buying: products from the cart, a guest sent to bind a mobile, and a wallet
 * recharge. Each test goes through the app's pages with AppDriver and then reads the server's data
 * and Payment's records directly. Payment.answer is a static field shared by every test. It
 * decides whether a payment comes back paid, and the @After method puts it back to UNPAID so that
 * a test which sets PAID does not change the next one.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.shop_cart.page.ShopCartActivity;
import com.dralarel.doctor.units.tourist_binding.page.TouristBinddingActivity;
import com.dralarel.doctor.units.user_order.page.UserOrderActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.doctor.units.user_wallet.page.UserWalletActivity;
import com.dralarel.server.Payment;
import com.dralarel.server.Server;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Checkout and pay, from the cart and the wallet; the payment provider's stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @After
    public void unpaid() {
        // Resets the static payment answer after each test; otherwise a PAID answer from one test
        // would carry into the next.
        Payment.answer = Payment.UNPAID;
    }

    private static String text(int id, AppDriver app) {
        // Reads a TextView by id from whatever activity is on top now.
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void twoProductsFromTheCartWithANewAddressMakeAnUnpaidOrderInMyOrders() {
        AppDriver app = ShopSteps.shop();
        // Adds the first product and goes back, then adds the second and opens the cart with the
        // top bar's right button.
        MainScreen.tap(app, "临床执业医师考试教材").click(R.id.tv_join_cart).click(R.id.ll_topbar_Left);
        MainScreen.tap(app, "临床历年真题解析").click(R.id.tv_join_cart).click(R.id.ll_topbar_right);
        app.top(ShopCartActivity.class);
        // fl_add raises the first cart line to two copies before checkout. The totals are 256.00 +
        // 68.00 = 324.00.
        app.click(R.id.fl_add).click(R.id.tv_checkout);
        app.top(UserTransactionActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("请添加收货地址", "临床执业医师考试教材", "×2", "￥256.00",
                "临床历年真题解析", "×1", "￥68.00", "选择优惠券", "￥324.00")));
        // The order count is taken before paying so that the test can show a refused payment adds
        // no order.
        int orders = Server.get().data.getJSONArray("orders").size();
        app.click(R.id.tv_pay);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Without an address the order is refused before anything reaches the server.
        assertEquals(orders, Server.get().data.getJSONArray("orders").size());

        app.click(R.id.ll_area_address).click(R.id.tv_add);
        // The trailing numbers pick list positions, and the assertions below show they give the
        // region 北京市北京市海淀区.
        ShopSteps.fillAddress(app, "王小明", "13900000002", "学院路2号", 0, 0, 1);
        // The new address appears as a row of name and mobile, and tapping it chooses it for the
        // order.
        MainScreen.tap(app, "王小明  13900000002");
        assertEquals("北京市北京市海淀区学院路2号", text(R.id.tv_user_address, app));
        // Pays by alipay while Payment answers unpaid, so the order is created with status "1" and
        // the toast points to my orders.
        app.click(R.id.ll_alipay).click(R.id.tv_pay);
        assertEquals("订单已提交，尚未支付，可在“我的订单”中查看", ShadowToast.getTextOfLatestToast());
        JSONObject order = ShopSteps.lastOrder();
        assertEquals("1", order.getString("status"));
        assertEquals("324.00", order.getString("amount"));
        assertEquals("王小明 北京市北京市海淀区学院路2号", order.getJSONObject("express").getString("consignee") + " "
                + order.getJSONObject("express").getString("address"));
        assertEquals("p101 2 256.00", order.getJSONArray("products").getJSONObject(0).getString("no") + " "
                + order.getJSONArray("products").getJSONObject(0).getString("count") + " "
                + order.getJSONArray("products").getJSONObject(0).getString("amount"));
        // Each charge is recorded as "channel orderNo amount", and the last one must belong to
        // this order.
        assertEquals("alipay " + order.getString("no") + " 324.00", Payment.charges.get(Payment.charges.size() - 1));

        app.top(ShopCartActivity.class);
        // Checking out empties the cart even though the order is unpaid.
        assertTrue(MainScreen.screen(app).contains("购物车还是空的"));
        app.click(R.id.ll_topbar_Left).click(R.id.ll_topbar_Left).click(R.id.home_buttom_linear5);
        MainScreen.tap(app, "我的订单").top(UserOrderActivity.class);
        // The order's row is found by its time text. The three texts after it are its state, the
        // total label and the amount.
        int row = MainScreen.screen(app).indexOf(order.getString("time"));
        assertEquals(Arrays.asList("待付款", "合计：", "¥324.00"), MainScreen.screen(app).subList(row + 1, row + 4));
    }

    @Test
    public void aGuestBindsAMobileBeforePaying() {
        // A guest opens a product from bottom tab 4 and taps buy. The next page must be the
        // mobile-binding page with its prompt.
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear4);
        MainScreen.tap(app, "临床历年真题解析").click(R.id.tv_buy);
        app.top(TouristBinddingActivity.class);
        assertTrue(MainScreen.screen(app).contains("购买前请先绑定手机号"));
    }

    @Test
    public void aRechargeIsCreditedOnlyWhenPaid() {
        AppDriver app = OrdersTest.open(OrdersTest.signedIn(), "user_wallet").click(R.id.btn_balance);
        UserTransactionActivity page = app.top(UserTransactionActivity.class);
        assertEquals("账户充值", text(R.id.tv_topbar_title, app));
        EditText amount = page.findViewById(R.id.met_amount_default);
        // A zero amount is refused before any payment is tried.
        amount.setText("0");
        app.click(R.id.tv_pay);
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        // The price shown follows the amount typed in.
        assertEquals("￥50", text(R.id.tv_price, app));
        app.click(R.id.tv_pay);
        // With an unpaid answer the wallet cash stays 20.00 on the server.
        assertEquals("支付未完成，余额没有变化", ShadowToast.getTextOfLatestToast());
        assertEquals("20.00", Server.get().userByMobile("13800000001").getJSONObject("wallet").getString("cash"));

        // From here on the payment answers paid. The same button then credits 20.00 + 50.00 =
        // 70.00, on the page and in Pdu.dp.
        Payment.answer = Payment.PAID;
        app.click(R.id.tv_pay);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", text(R.id.tv_money, app.settle()));
        app.top(UserWalletActivity.class);
        assertEquals("70.00", Pdu.dp.get("p.user.wallet.balance"));
    }
}
