/*
 * Robolectric tests that check the signed-in user's order list and one order's detail page, using
 * AppDriver to run the app and the in-process Server for its data. signedIn copies the server's
 * sign-in pools into Pdu.dp, and open then runs the openUnit command on the top page and settles.
 * list reaches each tab's RecyclerView through the pager's fragment tag, and rows reads the
 * adapter's data into one string so a whole list can be compared in a single assert. Two tests add
 * orders to Server.get().data before the page loads or reloads, so what the page shows follows
 * those additions.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_order.adapter.UserOrderListAdapter;
import com.dralarel.doctor.units.user_order.model.UserOrderListBean;
import com.dralarel.doctor.units.user_order.page.UserOrderActivity;
import com.dralarel.doctor.units.user_order_details.page.UserOrderDetailsActivity;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders and an order's detail, for the known user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The app started, with the known user's session in the pools as the login would leave it. */
    static AppDriver signedIn() {
        AppDriver app = AppDriver.launch();
        // Each key of the object returned for the user is used as a Pdu.dp path, and its value is
        // stored there, so the app starts with what a login would leave.
        JSONObject pools = Server.get().signInPools(Server.get().userByMobile("13800000001"));
        for (String path : pools.keySet()) {
            Pdu.dp.set(path, pools.get(path));
        }
        return app;
    }

    static AppDriver open(AppDriver app, String unitKey) {
        // The unit key is put into the JSON as it is, so it must not contain a quote; settle runs
        // the looper so the opened page is on top before the driver is returned.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"" + unitKey + "\"}");
        return app.settle();
    }

    private static RecyclerView list(UserOrderActivity page, int tab) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments. The tab's fragment must already exist, so the tests select tab 3 before they
        // read it.
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab);
        return ((EasyRecyclerView) f.getView().findViewById(R.id.erv_order)).getRecyclerView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The orders the list holds, newest first: "time status|" each. */
    private static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        // Reads the adapter's full data rather than the rows laid out, so orders scrolled out of
        // view still count; an empty list gives "".
        for (UserOrderListBean order : ((UserOrderListAdapter) list.getAdapter()).getAllData()) {
            shown.append(order.getTime()).append(' ').append(order.getStatus()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void theUserSeesTheirOrdersByStatus() {
        AppDriver app = open(signedIn(), "user_order");
        UserOrderActivity page = app.top(UserOrderActivity.class);
        TabLayout tabs = page.findViewById(R.id.stl_label);
        // Four status tabs; tab 0 lists every order of the user, newest first, and tabs 1 and 2
        // keep only the unpaid and the unshipped orders.
        assertEquals(4, tabs.getTabCount());
        assertEquals("已发货", tabs.getTabAt(3).getText().toString());
        assertEquals("2024-05-06 21:10 待发货|2024-04-20 08:05 待付款|2024-04-02 16:45 待发货|2024-03-15 10:20 已发货|",
                rows(list(page, 0)));
        assertEquals("2024-04-20 08:05 待付款|", rows(list(page, 1)));
        assertEquals("2024-05-06 21:10 待发货|2024-04-02 16:45 待发货|", rows(list(page, 2)));
        // Selecting tab 3 and settling builds its fragment before list(page, 3) looks it up.
        tabs.getTabAt(3).select();
        app.settle();
        assertEquals("2024-03-15 10:20 已发货|", rows(list(page, 3)));
        // Child 0 of tab 0 is the newest order, 2024-05-06 21:10.
        View row = list(page, 0).getChildAt(0);
        assertEquals("¥99.00", text(row, R.id.tv_price));
        assertEquals("执业医师历年真题题库", text(row, R.id.tv_goods_name));
    }

    @Test
    public void aRefreshShowsNewOrdersAndTheListPagesByTheLastOrderShown() {
        AppDriver app = open(signedIn(), "user_order");
        UserOrderActivity page = app.top(UserOrderActivity.class);
        JSONArray orders = Server.get().data.getJSONArray("orders");
        // Twelve orders at 10:10 to 10:21, all unpaid (status "1"); the 10:21 one belongs to user
        // 1002, so only eleven are this user's.
        for (int i = 10; i <= 21; i++) {
            orders.add(JSON.parseObject("{\"no\":\"2024060100" + i + "\",\"userid\":\"" + (i == 21 ? "1002" : "1001")
                    + "\",\"time\":\"2024-06-01 10:" + i + "\",\"status\":\"1\",\"amount\":\"1.00\",\"products\":"
                    + "[{\"name\":\"笔记本\",\"img\":\"\"}]}"));
        }
        // The refresh reloads the first page: ten orders, newest first, from 10:20 down to 10:11,
        // with 10:21 left out as another user's.
        page.getRefreshList();
        app.settle();
        RecyclerView all = list(page, 0);
        assertEquals(10, ((UserOrderListAdapter) all.getAdapter()).getCount());
        assertTrue(rows(all).startsWith("2024-06-01 10:20 待付款|2024-06-01 10:19 待付款|"));
        // Scrolling to the end loads the next page after the last order shown (10:11): 10:10 and
        // the four older orders, so 10 + 5 = 15.
        all.scrollToPosition(10);
        app.idleFor(100);
        assertEquals(15, ((UserOrderListAdapter) all.getAdapter()).getCount());
        assertTrue(rows(all).endsWith("2024-06-01 10:10 待付款|2024-05-06 21:10 待发货|2024-04-20 08:05 待付款|"
                + "2024-04-02 16:45 待发货|2024-03-15 10:20 已发货|"));
        // The unpaid tab reloads as well: the user has 12 unpaid orders (11 new and the 2024-04-20
        // one), and its first page shows 10.
        assertEquals(10, ((UserOrderListAdapter) list(page, 1).getAdapter()).getCount());
    }

    @Test
    public void theUserOpensAShippedOrderAndCopiesItsTrackingNumber() {
        AppDriver app = open(signedIn(), "user_order");
        UserOrderActivity list = app.top(UserOrderActivity.class);
        ((TabLayout) list.findViewById(R.id.stl_label)).getTabAt(3).select();
        app.settle();
        list(list, 3).getChildAt(0).findViewById(R.id.ll_view).performClick();
        UserOrderDetailsActivity page = app.settle().top(UserOrderDetailsActivity.class);
        View content = page.findViewById(R.id.ll_view);
        assertEquals("202403150001", text(content, R.id.tv_order_no));
        assertEquals("已发货", text(content, R.id.tv_status));
        assertEquals("¥128.00", text(content, R.id.tv_order_money));
        assertEquals("林小", text(content, R.id.tv_user_name));
        assertEquals("收货地址：北京市海淀区学院路1号", text(content, R.id.tv_user_address));
        RecyclerView products = page.findViewById(R.id.rv_products);
        assertEquals("执业医师考试教材（全套）", text(products.getChildAt(0), R.id.tv_name));
        // The detail page shows two prompt rows.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_prompt)).getAdapter().getItemCount());
        View delivery = ((RecyclerView) page.findViewById(R.id.rv_express)).getChildAt(0);
        assertEquals("运单号：SF1234567890", text(delivery, R.id.tv_logistics_order));

        // A tap on the delivery row copies its tracking number alone, without the "运单号：" label,
        // and confirms this in a toast.
        delivery.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制：SF1234567890", ShadowToast.getTextOfLatestToast());

        // The top bar's left button closes the detail page, and the order list is expected on top
        // again.
        app.click(R.id.iv_topbar_left);
        app.top(UserOrderActivity.class);
    }

    @Test
    public void ordersAreRefusedWithoutASessionAndAnotherUsersOrderIsNotShown() {
        // Without a session the list page opens but shows the login toast and builds no tabs.
        AppDriver app = open(AppDriver.launch(), "user_order");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) app.top(UserOrderActivity.class).findViewById(R.id.stl_label)).getTabCount());

        // The added order belongs to user 1002, while signedIn logs in user 1001 by mobile.
        Server.get().data.getJSONArray("orders").add(JSON.parseObject(
                "{\"no\":\"202406020001\",\"userid\":\"1002\",\"status\":\"1\",\"amount\":\"1.00\",\"products\":[]}"));
        app = signedIn();
        // The order number is passed to the detail unit as constructParam.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_order_details\",\"options\":{\"constructParam\":{\"no\":\"202406020001\"}}}");
        UserOrderDetailsActivity page = app.settle().top(UserOrderDetailsActivity.class);
        // The server refuses another user's order as if it did not exist, and the page leaves the
        // order number empty.
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page.findViewById(R.id.ll_view), R.id.tv_order_no));
    }
}
