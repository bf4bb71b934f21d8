/*
 * Opens products from the known user's shop tab. The combo's page lists its parts and prices, and
 * its coupon can be taken only once. Its share button issues a share command, links in its HTML
 * description open other products, and related products can be added to the cart or opened. Buying
 * now with the taken coupon lowers the price, and a paid order closes the page and uses up the
 * coupon. Payment.answer decides the payment's result, so tests that set it rely on unpaid() to
 * restore it.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.shop_product.page.ShopProductActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.server.Payment;
import com.dralarel.server.Server;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A product's page: its parts, its coupon, its links, sharing, related products, buying. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {
    @After
    public void unpaid() {
        // Runs after every test, so the next one starts with payments left unpaid.
        Payment.answer = Payment.UNPAID;
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void aComboShowsItsPartsItsCouponIsTakenOnceAndItsLinksShareAndRelatedProductsWork() {
        AppDriver app = MainScreen.tap(ShopSteps.shop(), "临床备考套装");
        app.top(ShopProductActivity.class);
        // Bought singly, the parts cost 128 + 68 = 196, against the combo price of 168.
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("临床备考套装", "教材加真题解析", "￥168", "￥196", "可用优惠券",
                "满150减30优惠券", "立即领取", "套装不拆分发货", "套餐内容", "1、", "临床执业医师考试教材", "￥128", "2、", "￥68",
                "单买合计：", "￥196.00", "套餐价：￥168", "看了还看", "加入购物车", "立即购买")));
        app.click(R.id.tv_get_coupon);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(app, R.id.tv_get_coupon));
        // The index is 1 because the user already holds one coupon, and the new one, cp2, is
        // appended after it.
        assertEquals("cp2", Server.get().userByMobile("13800000001").getJSONArray("coupon").getJSONObject(1).getString("c_no"));
        // A second tap adds nothing: the user still holds two coupons.
        app.click(R.id.tv_get_coupon);
        assertEquals(2, Server.get().userByMobile("13800000001").getJSONArray("coupon").size());

        // Commands issued from here on are appended to this list, so index 0 is the one the share
        // tap sends.
        List<JSONObject> commands = MainScreen.recordCommands();
        app.click(R.id.ll_share);
        JSONObject share = commands.get(0).getJSONObject("param");
        assertEquals("share_page 我在看临床备考套装 https://shop.example.com/product?no=p104", share.getString("widget") + " "
                + share.getJSONObject("options").getString("title") + " " + share.getJSONObject("options").getString("shareUrl"));

        WebView web = app.top().findViewById(R.id.webView);
        // Takes the first href in the HTML the page loaded into its description view.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // The page's client takes over a product link (true) and leaves a plain shop address to
        // the view (false); settle() then brings up the linked product.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example.com/"));
        app.settle();
        assertEquals("临床执业医师考试教材", text(app, R.id.tv_goods_name));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("王明", "主任医师", "备考必读")));

        // Three parents up from the title text is the related row, which holds its own cart
        // button.
        View related = (View) MainScreen.find(app.top().findViewById(R.id.rv_commend), "十年真题逐题解析").getParent().getParent().getParent();
        related.findViewById(R.id.fl_car).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(app, R.id.tv_car_num));
        // The cart was empty, so the added product, p102, is its first entry.
        assertEquals("p102", Pdu.dp.getJsonArray("l.shoppingcart.goods").getJSONObject(0).getString("no"));
        MainScreen.tap(app, "十年真题逐题解析");
        // Tapping the related row's summary opens that product, whose name differs from the
        // summary.
        assertEquals("临床历年真题解析", text(app, R.id.tv_goods_name));
    }

    @Test
    public void buyingNowWithTheTakenCouponPaysLessAndAPaidOrderClosesTheProduct() {
        AppDriver app = ShopSteps.shop();
        // Adds an address for user 1001 to the server's data; the order page then shows its
        // consignee and phone.
        ShopSteps.hasAddress();
        MainScreen.tap(app, "临床备考套装").click(R.id.tv_get_coupon).click(R.id.tv_buy);
        app.top(UserTransactionActivity.class);
        assertEquals("林小  13800000001", text(app, R.id.tv_user_name_phone));
        MainScreen.tap(app, "选择优惠券");
        // Item 1 of the coupon dialog takes 30 off, so the price becomes 168 − 30 = 138.
        ShopSteps.pick(app, 1);
        assertEquals("-￥30.00", MainScreen.find(app.top().findViewById(R.id.erv_transaction), "-￥30.00").getText().toString());
        assertEquals("￥138.00 已优惠￥30.00", text(app, R.id.tv_price) + " " + text(app, R.id.tv_coupon_value));

        // With PAID, the pay button ends in a success toast and a return to home.
        Payment.answer = Payment.PAID;
        app.click(R.id.tv_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        app.top(MainPage.class);
        JSONObject order = ShopSteps.lastOrder();
        // The order is stored with status 2, amount 138.00 and the single product p104.
        assertEquals("2 138.00 p104", order.getString("status") + " " + order.getString("amount") + " "
                + order.getJSONArray("products").getJSONObject(0).getString("no"));
        // Paying used up the coupon, so the user is back to one.
        assertEquals(1, Server.get().userByMobile("13800000001").getJSONArray("coupon").size());
    }
}
