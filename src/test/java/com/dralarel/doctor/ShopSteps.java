package com.dralarel.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_address.page.AddressEditActivity;
import com.dralarel.server.Server;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps of the shop's tests: the known user's shop tab, products, addresses, list dialogs. */
final class ShopSteps {
    private ShopSteps() {
    }

    /** The known user 13800000001 from the start into the shop tab. */
    static AppDriver shop() {
        return MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear4);
    }

    /** Gives the known user an address in Beijing before the start. */
    static void hasAddress() {
        Server.get().data.getJSONArray("addresses").add(JSON.parseObject("{\"id\":\"1\",\"userid\":\"1001\",\"code\":\"110108\","
                + "\"text\":\"北京市,北京市,海淀区\",\"address\":\"学院路1号\",\"default\":1,\"consignee\":\"林小\",\"phone\":\"13800000001\"}"));
    }

    /** Taps item index of the list dialog on top. */
    static void pick(AppDriver app, int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        app.settle();
    }

    /** On the address edit page: types the fields, picks the region by its items per level, saves. */
    static AppDriver fillAddress(AppDriver app, String consignee, String phone, String street, int... region) {
        AddressEditActivity page = app.top(AddressEditActivity.class);
        ((EditText) page.findViewById(R.id.et_consignee)).setText(consignee);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_address)).setText(street);
        for (int i = 0; i < region.length; i++) {
            if (i == 0) {
                app.click(R.id.tv_region);
            }
            pick(app, region[i]);
        }
        return app.click(R.id.btn_save);
    }

    /** The user's last order in the server. */
    static JSONObject lastOrder() {
        return Server.get().data.getJSONArray("orders").getJSONObject(Server.get().data.getJSONArray("orders").size() - 1);
    }
}
