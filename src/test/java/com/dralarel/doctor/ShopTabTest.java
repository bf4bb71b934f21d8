/*
 * Checks the shop tab as a guest. The first page lists products in a fixed order, and the tag
 * panel behind the more button switches the pager to a tag's page and then closes. Each product's
 * cart button toggles it in and out of the stored cart, with a badge that shows the count or
 * hides. Tapping a product asks to open its page by its number.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The shop tab: a page of products per tag, the cart button of each product, a product opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    @Test
    public void eachTagShowsItsProductsInTheirOrder() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear4);
        List<String> shown = MainScreen.screen(app);
        // The check starts at the first product, so rows above it, such as the title and tags, do
        // not matter.
        int first = shown.indexOf("临床执业医师考试教材");
        assertEquals(Arrays.asList("临床执业医师考试教材", "最新版考试指定教材", "￥128", "￥168", "326人已购买", "临床历年真题解析"),
                shown.subList(first, first + 6));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("商城", "全部", "临床", "中医", "临床备考套装")));
        app.click(R.id.iv_more);
        // The tag's text sits inside its clickable parent, which is what receives the tap.
        TextView tcm = MainScreen.find(app.top().findViewById(R.id.fl_tags), "中医");
        ((View) tcm.getParent()).performClick();
        // Waits for the pager's scroll to finish.
        app.idleFor(500);
        // Choosing the tag moves the pager to page index 2 and hides the tag panel.
        assertEquals(2, ((ViewPager) app.top().findViewById(R.id.vp_products)).getCurrentItem());
        assertEquals(View.GONE, app.top().findViewById(R.id.fl_tags).getVisibility());
        assertTrue(MainScreen.screen(app).contains("中医执业医师考试教材"));
    }

    @Test
    public void theCartButtonPutsAProductInTheCartAndTakesItOutAndAProductOpensWithItsNo() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear4);
        View cart = ((View) MainScreen.find(app.top().getWindow().getDecorView(), "326人已购买").getParent()).findViewById(R.id.fl_car);
        cart.performClick();
        app.settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("p101", Pdu.dp.getJsonArray("l.shoppingcart.goods").getJSONObject(0).getString("no"));
        TextView count = app.top().findViewById(R.id.tv_car_num);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        // A second tap on the same button removes the product, leaving the cart empty and the
        // badge hidden.
        cart.performClick();
        app.settle();
        assertEquals("已移出购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(Pdu.dp.getJsonArray("l.shoppingcart.goods").isEmpty());
        assertEquals(View.GONE, count.getVisibility());

        // Records commands from here on, so the tap's open command can be read back.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "临床历年真题解析");
        assertEquals("shop_product {\"no\":\"p102\"}", MainScreen.lastOpened(commands));
    }
}
