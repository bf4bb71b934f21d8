/*
 * Robolectric tests of the wallet of the signed-in user 13800000001, opened through OrdersTest's
 * sign-in and open helpers. They redeem codes on the code page and compare the balance on screen
 * with the server's user record. They read the detail page's records straight from each tab's
 * adapter. The paging test adds rows to the server's wallet_records after the wallet opens, before
 * the detail page loads.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import com.dralarel.doctor.units.user_wallet.model.UserWalletDetailRecordBean;
import com.dralarel.doctor.units.user_wallet.page.UserWalletActivity;
import com.dralarel.doctor.units.user_wallet.page.UserWalletCodeActivity;
import com.dralarel.doctor.units.user_wallet.page.UserWalletDetailActivity;
import com.dralarel.doctor.widgets.dialog.ConfirmDialog;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My wallet of the known user 13800000001: balances, redeem codes, records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static JSONObject wallet() {
        // The server-side wallet, looked up by mobile, is what the app's own display is compared
        // against.
        return Server.get().userByMobile("13800000001").getJSONObject("wallet");
    }

    private static AppDriver redeem(AppDriver app, String code) {
        // btn_code is the id on both pages: the first click, on the wallet page, opens the code
        // page, and the second, on the code page, submits the entered code.
        app.click(R.id.btn_code);
        ((EditText) app.top(UserWalletCodeActivity.class).findViewById(R.id.et_code)).setText(code);
        return app.click(R.id.btn_code);
    }

    /** The records the tab holds: "amount description|" each, newest first. */
    private static String records(UserWalletDetailActivity page, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // tab index finds the fragment only once the pager has created it; otherwise f is null.
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_record + ":" + tab);
        EasyRecyclerView list = f.getView().findViewById(R.id.erv_record);
        StringBuilder shown = new StringBuilder();
        // Reading the adapter's data rather than the views includes rows that are not laid out.
        for (UserWalletDetailRecordBean r : ((UserWalletDetailRecordAdapter) list.getRecyclerView().getAdapter()).getAllData()) {
            shown.append(r.amount).append(' ').append(r.description).append('|');
        }
        return shown.toString();
    }

    @Test
    public void aCodeIsRedeemedOnceAndItsCreditShowsInTheRecords() {
        AppDriver app = OrdersTest.open(OrdersTest.signedIn(), "user_wallet");
        UserWalletActivity page = app.top(UserWalletActivity.class);
        assertEquals("20.00", text(page, R.id.tv_money));
        assertEquals("¥0.00", text(page, R.id.tv_money3));

        // The spaces around the code are expected to be trimmed; the code adds 10.00, so 20.00
        // becomes 30.00 and tv_money3 goes from ¥0.00 to ¥10.00.
        redeem(app, " GIFT20240001 ");
        ConfirmDialog done = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("充值成功", ((TextView) done.findViewById(R.id.tv_dialog_desc)).getText().toString());
        done.findViewById(R.id.tv_dialog_positive).performClick();
        app.settle();
        assertEquals("30.00", text(app.top(UserWalletActivity.class), R.id.tv_money));
        assertEquals("¥10.00", text(page, R.id.tv_money3));
        assertEquals("30.00", wallet().getString("balance"));

        // The same code a second time is refused, and the server balance stays 30.00.
        redeem(app, "GIFT20240001");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals("30.00", wallet().getString("balance"));
        // Back from the code page, then the title bar's right button opens the records.
        app.click(R.id.ll_topbar_Left).click(R.id.ll_topbar_right);
        UserWalletDetailActivity detail = app.top(UserWalletDetailActivity.class);
        assertEquals("全部", ((TabLayout) detail.findViewById(R.id.tl_record)).getTabAt(0).getText().toString());
        // Newest first: the code credit, then the order payment and the recharge that were already
        // there.
        assertEquals("+10.00 充值码充值|-128.00 订单支付|+148.00 账户充值|", records(detail, 0));
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() {
        AppDriver app = OrdersTest.open(OrdersTest.signedIn(), "user_wallet");
        redeem(app, "GIFT2024XXXX");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals("20.00", wallet().getString("balance"));
        ((EditText) app.top().findViewById(R.id.et_code)).setText("  ");
        app.click(R.id.btn_code);
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        app.top(UserWalletCodeActivity.class);
    }

    @Test
    public void recordsPageByTheLastIdAndAreFilteredByType() {
        AppDriver app = OrdersTest.open(OrdersTest.signedIn(), "user_wallet");
        JSONArray records = Server.get().data.getJSONArray("wallet_records");
        // Twelve rows are added, ids 3 to 14; only id 14 belongs to user 1002, so the signed-in
        // user (1001) has 11 new rows plus the 2 already there, 13 in all.
        for (int id = 3; id <= 14; id++) {
            records.add(JSON.parseObject("{\"id\":\"" + id + "\",\"userid\":\"" + (id == 14 ? "1002" : "1001")
                    + "\",\"amount\":\"+1.00\",\"created\":\"2024-06-01 10:00\",\"description\":\"奖励" + id + "\"}"));
        }
        UserWalletDetailActivity detail = app.click(R.id.ll_topbar_right).top(UserWalletDetailActivity.class);
        EasyRecyclerView all = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_record + ":0").getView().findViewById(R.id.erv_record);
        // The first page holds 10 rows, 奖励13 down to 奖励4.
        assertEquals(10, ((UserWalletDetailRecordAdapter) all.getRecyclerView().getAdapter()).getCount());
        // Scrolling to position 10 asks for the next page, which holds ids below the last shown:
        // 奖励3 and the two older rows, making 13.
        all.getRecyclerView().scrollToPosition(10);
        app.idleFor(100);
        assertTrue(records(detail, 0).startsWith("+1.00 奖励13|+1.00 奖励12|"));
        assertTrue(records(detail, 0).endsWith("+1.00 奖励3|-128.00 订单支付|+148.00 账户充值|"));
        assertEquals(13, ((UserWalletDetailRecordAdapter) all.getRecyclerView().getAdapter()).getCount());
        ((TabLayout) detail.findViewById(R.id.tl_record)).getTabAt(2).select();
        ExerciseSteps.frames(app); // the pager scrolls to it
        assertEquals("-128.00 订单支付|", records(detail, 2));
        // back on 全部, its records are still there
        ((TabLayout) detail.findViewById(R.id.tl_record)).getTabAt(0).select();
        ExerciseSteps.frames(app);
        // The 全部 tab keeps all 13 rows after the switch instead of reloading only its first page.
        assertTrue(records(detail, 0).endsWith("+1.00 奖励3|-128.00 订单支付|+148.00 账户充值|"));
    }
}
