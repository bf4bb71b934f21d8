/*
 * Drives the app from an owned course's page into its lesson player and checks what plays, what
 * the player's tabs show, and what the server records. Each test starts at
 * CourseStudyTest.coursePage(). The helpers tab and video read one tab's view from the player's
 * pager and the shadow of the playing VideoView. Time watched is checked in Server.get().data
 * under "vod_times" and "vod_progress", both keyed by "1001".
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.page.UserCourseDetailActivity;
import com.dralarel.doctor.units.user_course_live.page.UserCourseLiveActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;

/** Watching a lesson of an owned course: the video, the lesson list, handouts and the chat room. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    private static final String CLIP = "android.resource://com.dralarel.doctor/raw/lesson";

    /** Tab i of the player. */
    private static View tab(AppDriver app, int i) {
        ViewPager pager = app.top().findViewById(R.id.vp_content);
        // Settling after switching pages lets the pager attach that page's fragment before its
        // view is read.
        pager.setCurrentItem(i);
        app.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static ShadowVideoView video(AppDriver app) {
        // Asserting isPlaying here means each call to video also checks that playback started.
        VideoView view = app.top(UserCourseLiveActivity.class).findViewById(R.id.vv_video);
        assertTrue(view.isPlaying());
        return shadowOf(view);
    }

    @Test
    public void aLiveLessonPlaysItsChatEchoesAndTheTimeWatchedIsKept() {
        AppDriver app = CourseStudyTest.coursePage();
        // The tap opens the live player, so video(app) below finds UserCourseLiveActivity on top.
        MainScreen.tap(app, "心血管系统串讲");
        assertEquals(CLIP, video(app).getVideoURIString());
        List<String> shown = MainScreen.screen(app);
        assertTrue(shown.containsAll(Arrays.asList("心血管系统串讲", "目录", "讲义", "聊天室", "开班直播：备考规划")));
        // Tab 2 is the chat room: the tabs run 目录, 讲义, 聊天室.
        View chat = tab(app, 2);
        // With the field empty the send only shows the "请输入内容" toast.
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_message)).setText("老师好");
        chat.findViewById(R.id.tv_send).performClick();
        app.settle();
        assertEquals(Arrays.asList("小林", "老师好"), MainScreen.texts(chat.findViewById(R.id.erv_chat)));
        // Advancing the clock 90 seconds before leaving makes the report on exit read 90 under
        // "vod_times" / "1001".
        app.idleFor(90_000);
        app.click(R.id.ll_topbar_Left).top(UserCourseDetailActivity.class);
        assertEquals(90, Server.get().data.getJSONObject("vod_times").getIntValue("1001"));
        // The progress for "1001" gains the played lesson "2002", the same id the refused submit
        // uses in the last test.
        assertTrue(Server.get().data.getJSONObject("vod_progress").getJSONObject("1001").containsKey("2002"));
    }

    @Test
    public void aCachedLessonPlaysFromItsFileAndTheListSwitchesLessons() {
        AppDriver app = CourseStudyTest.coursePage();
        String path = app.top().getFilesDir() + "/c101_3003.mp4";
        // A cache entry with status 2 marks a finished download; it is written before the list is
        // reloaded, so that row shows "已缓存".
        Pdu.dp.set("l.cachevideo", JSONArray.parseArray("[{\"id\":\"3003\",\"folder\":\"c101_3003\",\"status\":2,\"path\":\"" + path + "\"}]"));
        View vod = CourseStudyTest.tabView(app, 1);
        // Reloading after the store changes makes the lesson list read the new cache entry.
        app.top(UserCourseDetailActivity.class).reload("");
        app.settle();
        assertEquals(Arrays.asList("第一章 心血管系统", "共2节", "易错题精讲", "20分钟  未学习", "已缓存"), MainScreen.texts(vod));
        CourseStudyTest.row(MainScreen.find(vod, "易错题精讲")).findViewById(R.id.fl_exercise).performClick();
        app.settle();
        assertEquals("file://" + path, video(app).getVideoURIString());
        // The lesson list: another lesson plays in place; the one before is reported.
        View list = tab(app, 0);
        ((ExpandableListView) list.findViewById(R.id.elv_vod)).expandGroup(0);
        // Thirty seconds on the cached lesson, so the switch below reports 30 and not the 90 of
        // the other test.
        app.idleFor(30_000);
        CourseStudyTest.row(MainScreen.find(list, "1.1 心脏的结构")).findViewById(R.id.fl_exercise).performClick();
        app.settle();
        assertEquals(CLIP, video(app).getVideoURIString());
        assertEquals("1.1 心脏的结构", ((TextView) app.top().findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(30, Server.get().data.getJSONObject("vod_times").getIntValue("1001"));
    }

    @Test
    public void aLessonOfACourseNotOwnedDoesNotOpen() {
        AppDriver app = CourseStudyTest.coursePage();
        // The course page is already loaded, so the lesson row still shows; only the tap is
        // refused once the user's courses are cleared.
        Server.get().userByMobile("13800000001").getJSONObject("virtual_goods").getJSONArray("course").clear();
        MainScreen.tap(app, "心血管系统串讲");
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());
        // The server also refuses a look-time submit for lesson 2002 when it is called with a null
        // token: rt.s is false.
        assertFalse(JSONObject.parseObject(Server.get().request("user_course_live", "submit_look_time",
                "{\"id\":\"2002\",\"seconds\":5}", null)).getJSONObject("rt").getBooleanValue("s"));
    }
}
