/*
 * Tests the feedback page that is reached from the Me tab. Text that is only blank is refused by
 * the page, so nothing reaches the in-process server's feedback array, while real text is stored
 * there with the sender's id. Each contact row's button is checked by the intent it starts, read
 * from Robolectric's shadow application. feedback() opens the page for both tests, and channel()
 * taps one button and returns its intent.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.user_feedback.page.UserFeedbackActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Feedback from the Me tab, and the contact channels of the unit data. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Opens the page from the Me tab and fails at once unless the feedback activity is on top.
     */
    private static AppDriver feedback() {
        AppDriver app = MainScreen.tap(MePages.meTab(), "意见反馈");
        app.top(UserFeedbackActivity.class);
        return app;
    }

    @Test
    public void writtenFeedbackIsStoredByTheServerEmptyIsRefusedByThePage() {
        AppDriver app = feedback();
        JSONArray stored = Server.get().data.getJSONArray("feedback");
        // Send stays disabled until text is typed; spaces alone enable it, but the page then
        // refuses them on send.
        assertFalse(app.top().findViewById(R.id.ll_topbar_right).isEnabled());
        MePages.type(app, R.id.et_feedback, "   ");
        assertTrue(app.top().findViewById(R.id.ll_topbar_right).isEnabled());
        app.click(R.id.ll_topbar_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The same server array is checked again after the real send, so it shows what each send
        // stored.
        assertTrue(stored.isEmpty());

        // A successful send closes the page back to MainPage with a thank-you toast.
        MePages.type(app, R.id.et_feedback, "希望解析再详细一些。").click(R.id.ll_topbar_right).top(MainPage.class);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored.size());
        JSONObject item = stored.getJSONObject(0);
        assertEquals("1001", item.getString("user"));
        assertEquals("希望解析再详细一些。", item.getString("content"));
    }

    @Test
    public void eachContactChannelStartsItsSystemPage() {
        AppDriver app = feedback();
        List<String> shown = MainScreen.screen(app);
        assertTrue(shown.containsAll(Arrays.asList("意见反馈", "发送", "其他联系方式", "客服电话", "400-800-1234", "拨打",
                "客服QQ", "咨询", "学员QQ群", "加群", "微信公众号", "doctor_study")));
        // The public-account row's action button is hidden: from the text view showing the account
        // name, two parents up is its row, whose btn is checked.
        assertEquals(View.INVISIBLE, ((View) MainScreen.find(app.top().getWindow().getDecorView(), "doctor_study")
                .getParent().getParent()).findViewById(R.id.btn).getVisibility());

        // the dialer and the QQ app are there to take the channels' links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("tel:400-800-1234", channel(app, "拨打").getData().toString());
        Intent qq = channel(app, "咨询");
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getData().toString());
        // The group link is checked only by its encoded key at the end.
        assertTrue(channel(app, "加群").getData().toString().endsWith("k%3Dk7Qx2LmN9pRsT4vW"));
    }

    /** Taps the channel's button and returns the intent it started. */
    private static Intent channel(AppDriver app, String button) {
        // Finds the button by its label; getNextStartedActivity returns null if the click started
        // nothing.
        MainScreen.find(app.top().getWindow().getDecorView(), button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
