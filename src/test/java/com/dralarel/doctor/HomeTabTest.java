/*
 * Tests the home tab for a guest and for a signed-in user through MainScreen. Each test reads text
 * views, the progress dash's content description, the banner's indicator count and the commands
 * recorded when items are tapped. The local text helper reads from whichever activity is on top,
 * so each page a tap opens is finished before the next step.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.user_portfolio.page.UserPortfolioActivity;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import com.dralarel.doctor.units.user_subject.page.UserSubjectActivity;
import com.dralarel.doctor.widgets.banner.RollPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home tab: progress, subject button, menu, study suggestion, banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Test
    public void aGuestSeesTheSubjectTheMenuOfItAndTheServersSuggestion() {
        AppDriver app = MainScreen.guest();
        assertEquals("临床执业医师", text(app, R.id.tv_topbar_title));
        assertEquals("共1212题", text(app, R.id.tv_total)); // 1200 of the subject (a child in the tree), 8 + 4 of its sets
        assertEquals("已有1,024人在这里练习", text(app, R.id.tv_exer_num));
        // The progress dash exposes its percent as content description; a guest starts at 0%.
        assertEquals("0%", app.top().findViewById(R.id.dash_view).getContentDescription());
        List<String> shown = MainScreen.screen(app);
        assertTrue(shown.containsAll(java.util.Arrays.asList("章节练习", "历年真题", "高频考点", "错题本")));
        assertFalse("a menu of another subject", shown.contains("中医专练"));
        // A guest is offered the suggested set with a recommended label, described as 8 free
        // questions; its title is also stored in the pool under p.user.suggest.
        assertEquals("推荐", text(app, R.id.tv_subscript));
        assertEquals("共8题，免费练习", text(app, R.id.tv_description));
        assertEquals("开始练习", text(app, R.id.btn_start));
        assertEquals("临床历年真题", Pdu.dp.getJsonObject("p.user.suggest").getString("title"));
        // two of the three banners are for the user's subject group
        ViewGroup hints = (ViewGroup) ((RollPagerView) app.top().findViewById(R.id.banner_view_pager)).getChildAt(1);
        assertEquals(2, hints.getChildCount());
        // after switching the subject, the suggestion is of the new subject
        app.click(R.id.ll_topbar_Left);
        SubjectTest.row(app.top(UserSubjectActivity.class).findViewById(R.id.rv_subject), "中医执业医师").performClick();
        SubjectTest.row(app.settle().top().findViewById(R.id.rv_subject_extand), "2026年").performClick();
        app.settle().top(MainPage.class);
        assertEquals("中医执业真题", text(app, R.id.tv_title));
    }

    @Test
    public void aUserSeesTheirProgressAndIsToldToGoOn() {
        AppDriver app = MainScreen.signedIn("13800000001");
        // done 110 of the subject and none yet of the owned set: 110 of 1200 + 8 = 9.1, rounded
        assertEquals("9%", app.top().findViewById(R.id.dash_view).getContentDescription());
        // A user who owns the set is told to go on with it, and the description counts 0 of its 8
        // questions done.
        assertEquals("继续练习", text(app, R.id.tv_subscript));
        assertEquals("已完成0/8题", text(app, R.id.tv_description));
    }

    @Test
    public void eachItemRunsItsCommand() {
        AppDriver app = MainScreen.guest();
        // Recording starts here; lastOpened gives the unitKey and constructParam of the latest
        // opening command.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "历年真题");
        assertEquals("user_question_set {\"no\":\"qs1\"}", MainScreen.lastOpened(commands));
        // Each opened page is finished and settle brings MainPage back, otherwise the next click
        // would land on the new page.
        app.top(UserQuestionSetShoppingGuideActivity.class).finish();
        app.settle().click(R.id.btn_start);
        assertEquals("user_question_set {\"no\":\"qs1\"}", MainScreen.lastOpened(commands));
        app.top(UserQuestionSetShoppingGuideActivity.class).finish();
        app.settle().click(R.id.ll_topbar_Left);
        assertEquals("user_subject", MainScreen.lastOpened(commands));
        app.top(UserSubjectActivity.class).finish();
        app.settle().top(MainPage.class);
        app.click(R.id.dash_view);
        assertEquals("user_portfolio", MainScreen.lastOpened(commands));
        app.top(UserPortfolioActivity.class).finish();
        app.settle().top(MainPage.class);
        // Child 0 of the roll view is the banner pager; which banner its first child holds is not
        // fixed, so the check below accepts either target.
        ViewPager banner = (ViewPager) ((RollPagerView) app.top().findViewById(R.id.banner_view_pager)).getChildAt(0);
        ((View) banner.getChildAt(0)).performClick();
        app.settle();
        assertTrue(MainScreen.lastOpened(commands).matches("user_course \\{\"no\":\"c101\"\\}|shop_product \\{\"no\":\"p101\"\\}"));
        // Five commands in all: the set opened twice, then the subject list, the portfolio and the
        // banner's target.
        assertEquals(5, commands.size());
    }

    /**
     * Reads a text view's text from the top activity.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }
}
