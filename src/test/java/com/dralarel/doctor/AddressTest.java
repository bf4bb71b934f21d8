/*
 * One Robolectric scenario run through AppDriver. A signed-in user with an address opens the
 * transaction unit for one product, goes to the address list, adds an address (first with a
 * seven-digit phone that is refused), edits it and makes it the default, then taps it to bring it
 * back to the checkout. Each step is checked on screen and in the server's addresses array.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_address.page.AddressEditActivity;
import com.dralarel.doctor.units.user_address.page.UserAddressActivity;
import com.dralarel.doctor.units.user_transaction.page.UserTransactionActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses from the checkout: list, add (a wrong phone refused), edit, default, choose. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Looks the view up on the page on top at call time, since the top page changes as pages open
     * and close.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void theUserAddsEditsAndChoosesAnAddressForTheCheckout() {
        AppDriver app = OrdersTest.signedIn();
        ShopSteps.hasAddress();
        // Opens the transaction unit through the Pdu command runner with product p103, count 1, as
        // its construct parameter.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":"
                + "{\"products\":[{\"no\":\"p103\",\"count\":1}]}}}");
        app.settle().click(R.id.ll_area_address).top(UserAddressActivity.class);
        TextView first = MainScreen.find(app.top().findViewById(R.id.erv_address), "林小  13800000001");
        // The address already present is expected in the theme colour Style.themeA1.
        assertEquals(Style.themeA1, first.getCurrentTextColor());

        app.click(R.id.tv_add);
        // A seven-digit phone is refused with a toast and the edit page stays on top, as
        // top(AddressEditActivity.class) on the next line asserts.
        ShopSteps.fillAddress(app, "李雷", "1390000", "天河路1号", 2, 0, 0);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) app.top(AddressEditActivity.class).findViewById(R.id.et_phone)).setText("13900000003");
        app.click(R.id.btn_save).top(UserAddressActivity.class);
        // The full region and street line is expected as the screen text right after the new name
        // and phone line.
        assertEquals("广东省广州市天河区天河路1号", MainScreen.screen(app).get(MainScreen.screen(app).indexOf("李雷  13900000003") + 1));

        ((android.view.View) MainScreen.find(app.top().findViewById(R.id.erv_address), "李雷  13900000003").getParent().getParent())
                .findViewById(R.id.fl_right).performClick();
        // The edit button sits two parents above the name and phone text in the list item; settle
        // lets the edit page start.
        AddressEditActivity edit = app.settle().top(AddressEditActivity.class);
        assertEquals("编辑收货地址 李雷 广东省 广州市 天河区", text(app, R.id.tv_topbar_title) + " "
                + ((EditText) edit.findViewById(R.id.et_consignee)).getText() + " " + text(app, R.id.tv_region));
        ((EditText) edit.findViewById(R.id.et_address)).setText("天河路9号");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(true);
        app.click(R.id.btn_save);
        JSONArray addresses = Server.get().data.getJSONArray("addresses");
        // After saving with the default box checked, the first address has default 0 and the
        // second default 1 with the new street, so making one address the default clears the
        // other.
        assertEquals("0 1 天河路9号", addresses.getJSONObject(0).getString("default") + " "
                + addresses.getJSONObject(1).getString("default") + " " + addresses.getJSONObject(1).getString("address"));

        // Tapping the address closes the list and returns to the checkout, which then shows the
        // chosen name, phone and address.
        MainScreen.tap(app, "广东省广州市天河区天河路9号").top(UserTransactionActivity.class);
        assertEquals("李雷  13900000003 广东省广州市天河区天河路9号", text(app, R.id.tv_user_name_phone) + " " + text(app, R.id.tv_user_address));
    }
}
