/*
 * Robolectric tests that drive the app to the course tab and check the course cards against data
 * held by the in-process Server. Each test reads the list through cards, which flattens the texts
 * of all cards into one ordered list. Tests that change Server data and then refresh show that the
 * tab asks the server again instead of keeping what it first loaded.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.page.UserCourseDetailActivity;
import com.dralarel.doctor.units.user_course_center.page.MyCourseActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The course tab: the subject's courses with their state, live badge and participants. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
    @Test
    public void aGuestSeesTheSubjectsCoursesWithPriceFreeOrMembersOnly() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        // Each card's texts follow each other, and a field a card lacks is simply absent. So this
        // single list also pins which of title, live badge, subtitle, price, coupon, shipping and
        // participant count each card shows.
        assertEquals(Arrays.asList("临床执业医师精讲班", "直播中", "名师系统精讲，覆盖全部考点", "￥1980", "可用券", "包邮", "1201人参加",
                "临床执业医师入门课", "免费入门，了解考试", "免费领取", "3000人参加",
                "临床冲刺押题班", "VIP会员专享", "800人参加"), cards(app));
        // A guest owns nothing, so the owned-course count in the header reads zero.
        assertTrue(MainScreen.screen(app).contains("已获得0个课程"));
    }

    @Test
    public void anOwnedCourseIsReadyToStudyAndOpensWithItsNo() {
        AppDriver app = MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear2);
        List<String> cards = cards(app);
        // For an owned course the text right after its subtitle is the study label, where a guest
        // sees the price.
        assertEquals("去学习", cards.get(cards.indexOf("名师系统精讲，覆盖全部考点") + 1));
        assertTrue(MainScreen.screen(app).contains("已获得1个课程"));
        // Recording starts before the tap, so lastOpened sees the command this tap sends.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "临床冲刺押题班");
        // Even a course that is not owned opens the course unit with its own no as the parameter.
        assertEquals("user_course {\"no\":\"c103\"}", MainScreen.lastOpened(commands));
    }

    @Test
    public void pullToRefreshAsksForLiveInfoAgain() throws Exception {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear2);
        // Gives the free course a live window starting at 0, so that after the refresh the card
        // shows the live badge.
        Server.get().data.getJSONObject("p").getJSONObject("course").getJSONObject("c102").getJSONArray("lives")
                .add(new JSONObject().fluentPut("start", 0).fluentPut("end", 4102444800L));
        // Adding the course to a user's owned list raises its participant count from 3000 to 3001
        // once the tab reloads.
        Server.get().userByMobile("13800000001").getJSONObject("virtual_goods").getJSONArray("course").add("c102");
        SwipeRefreshLayout srl = app.top().findViewById(R.id.srl);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, standing in for a pull gesture. If the support library renames the field, this
        // throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // Lets the reload's responses arrive before the list is read.
        app.settle();
        List<String> cards = cards(app);
        assertEquals("直播中", cards.get(cards.indexOf("临床执业医师入门课") + 1));
        assertTrue(cards.contains("3001人参加"));
        // The spinner has to be stopped once the reload finishes.
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void myCoursesListsTheOwnedOnesWithTheirLiveState() {
        AppDriver app = MainScreen.signedIn("13800000001").click(R.id.home_buttom_linear2).click(R.id.ll_course_area);
        MyCourseActivity page = app.top(MyCourseActivity.class);
        List<String> shown = MainScreen.screen(app);
        assertTrue(shown.containsAll(Arrays.asList("我的课程", "临床执业医师精讲班", "直播中", "去学习")));
        // Courses the user does not own are left out of this page.
        assertFalse(shown.contains("临床执业医师入门课"));
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "临床执业医师精讲班");
        assertEquals("user_course {\"no\":\"c101\"}", MainScreen.lastOpened(commands));
        // The course page opened; its back button returns here.
        app.top(UserCourseDetailActivity.class);
        // The course page's back control leads to the list, and the list's own back control then
        // finishes the page.
        app.click(R.id.ll_head_left).top(MyCourseActivity.class);
        app.click(R.id.ll_topbar_Left);
        assertTrue(page.isFinishing());
    }

    /** The texts of the course cards, in order. */
    private static List<String> cards(AppDriver app) {
        ViewGroup list = app.top().findViewById(R.id.erv_course);
        // Checking visibility first makes a hidden list fail here, rather than yielding texts that
        // are not on screen.
        assertEquals(View.VISIBLE, list.getVisibility());
        return MainScreen.texts(list);
    }
}
