/*
 * Fills a guest's cart from the shop tab with two products, then works the cart page. The quantity
 * buttons act on the first row, which does not go below 1, and the total and the stored cart
 * follow each change. Deleting rows empties the cart, a row's name opens its product, checking out
 * an empty cart is refused, and the shop tab's badge then hides.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.shop_cart.page.ShopCartActivity;
import com.dralarel.doctor.units.shop_product.page.ShopProductActivity;
import com.dralarel.doctor.units.shop_productlist.page.ShopProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The cart: quantities up and down (not below 1), delete, total, a product opens, an empty cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /**
     * Finds a product row by its sold-count text and taps the cart button inside the same parent.
     */
    private static void addFromList(AppDriver app, String summary) {
        ((View) MainScreen.find(app.top().getWindow().getDecorView(), summary).getParent()).findViewById(R.id.fl_car).performClick();
        app.settle();
    }

    @Test
    public void quantitiesChangeTheTotalAndDeletingEmptiesTheCart() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear4);
        addFromList(app, "326人已购买");
        addFromList(app, "42人已购买");
        View shopTab = null;
        // Keeps the view of the last shop fragment found; other fragments leave it unchanged, so
        // it stays null if there is no shop fragment.
        for (Fragment tab : app.top(MainPage.class).getSupportFragmentManager().getFragments()) {
            shopTab = tab instanceof ShopProductFragment ? tab.getView() : shopTab;
        }
        assertEquals("2", ((TextView) shopTab.findViewById(R.id.tv_car_num)).getText().toString());
        shopTab.findViewById(R.id.ll_topbar_right).performClick();
        app.settle().top(ShopCartActivity.class);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("临床执业医师考试教材", "￥128", "临床备考套装", "￥168")));
        // With one of each, the total is 128 + 168 = 296.
        assertEquals("￥296.00", text(app, R.id.tv_total));
        // findViewById returns the first row's button, which belongs to the 128 product; at
        // quantity 1, reducing leaves it at 1.
        app.click(R.id.fl_redece);
        assertEquals("1 ￥296.00", text(app, R.id.tv_num) + " " + text(app, R.id.tv_total));
        // Two more give 3 × 128 + 168 = 552, and one fewer gives 2 × 128 + 168 = 424.
        app.click(R.id.fl_add).click(R.id.fl_add);
        assertEquals("3 ￥552.00", text(app, R.id.tv_num) + " " + text(app, R.id.tv_total));
        app.click(R.id.fl_redece);
        assertEquals("2 ￥424.00", text(app, R.id.tv_num) + " " + text(app, R.id.tv_total));
        assertEquals(2, Pdu.dp.getJsonArray("l.shoppingcart.goods").getJSONObject(0).getIntValue("count"));

        // Deleting the first row leaves only the combo, p104, with count 1 in the stored cart.
        app.click(R.id.ll_delete);
        assertEquals("临床备考套装 ￥168.00", text(app, R.id.tv_name) + " " + text(app, R.id.tv_total));
        assertEquals("[{\"no\":\"p104\",\"count\":1}]", Pdu.dp.get("l.shoppingcart.goods"));
        MainScreen.tap(app, "临床备考套装");
        assertEquals("临床备考套装", text(app, R.id.tv_goods_name));
        app.top(ShopProductActivity.class);
        app.click(R.id.ll_topbar_Left).top(ShopCartActivity.class);

        // Deleting the last row and then checking out shows the empty-cart toast, and the page
        // shows its empty text and a zero total.
        app.click(R.id.ll_delete).click(R.id.tv_checkout);
        assertEquals("购物车还是空的", ShadowToast.getTextOfLatestToast());
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("购物车还是空的", "￥0.00")));
        app.click(R.id.ll_topbar_Left).top(MainPage.class);
        // The view captured earlier still belongs to the shop tab, whose badge hides once the cart
        // is empty.
        assertEquals(View.GONE, shopTab.findViewById(R.id.tv_car_num).getVisibility());
    }
}
