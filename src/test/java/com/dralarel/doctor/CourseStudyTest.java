/*
 * Robolectric tests of the page of a course the user owns. They cover its header, its four tabs,
 * resetting an exercise, its tag, share and group entries, refusals to non-owners, and caching a
 * lesson video. coursePage builds each test's start: a new process, a server-side sign-in,
 * optional server setup in that session, and the token written to local storage before the app
 * starts, so that the app opens already signed in. tab, tabView, row, tapRow and clickAncestor
 * reach views inside the pager's fragments and list rows, because the texts themselves are not the
 * views that take clicks.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.download_my.page.DownloadMyActivity;
import com.dralarel.doctor.units.download_prepare_coursevideo.page.DownloadPrepareCoursevideoActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.user_course.page.UserCourseDetailActivity;
import com.dralarel.doctor.units.user_course_live.page.UserCourseLiveActivity;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The page of an owned course, its tabs from the server, resetting an exercise, its entries. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {
    /** The known user from the start: the course tab, my courses, the course c101. */
    static AppDriver coursePage() {
        // Needs no server setup, so the session step does nothing.
        return coursePage(token -> { });
    }

    /** The same, the server first given the requests of withSession (in the user's session). */
    static AppDriver coursePage(Consumer<String> withSession) {
        // The order is needed. The server sign-in gives the token, the setup runs with it before
        // the app reads anything, and the token is committed to local storage before startApp so
        // that the app starts signed in.
        AppDriver.newProcess();
        String token = Server.get().signIn(Server.get().userByMobile("13800000001"));
        withSession.accept(token);
        // commit writes synchronously, so the token is stored before the app is started on the
        // next line.
        MainScreen.localStore().putString("l", new JSONObject().fluentPut("token", token).toJSONString()).commit();
        // From the start page the chain goes through the course tab to my courses, and then the
        // course opens.
        AppDriver app = AppDriver.startApp().click(R.id.btn_go_now).click(R.id.home_buttom_linear2).click(R.id.ll_course_area);
        MainScreen.tap(app, "临床执业医师精讲班");
        app.top(UserCourseDetailActivity.class);
        return app;
    }

    /** The texts of tab i of the course page. */
    static List<String> tab(AppDriver app, int i) {
        return MainScreen.texts(tabView(app, i));
    }

    static View tabView(AppDriver app, int i) {
        ViewPager pager = app.top().findViewById(R.id.vp_content);
        // Settling after setCurrentItem lets the pager attach the tab's fragment so that its view
        // can be read.
        pager.setCurrentItem(i);
        app.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void theCoursePageShowsTheCourseAndEachTabTheServersLessons() {
        AppDriver app = coursePage();
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("临床执业医师精讲班", "直播＋录播＋练习＋考试，全程带学",
                "有效期至：2027-06-30", "共6课时", "课程介绍", "开课通知", "答疑群", "缓存", "直播", "录播", "练习", "考试")));
        assertEquals(Arrays.asList("2024-01-01 18:00", "开班直播：备考规划", "120分钟  看回放",
                "2025-01-01 09:00", "心血管系统串讲", "直播中"), tab(app, 0).subList(0, 6));
        // Scrolls the live list to position 3 so that its last rows are laid out and their texts
        // can be read.
        scrollLiveList(app, 3);
        assertEquals(Arrays.asList("考前冲刺直播", "未开始", "2024-02-01 18:00", "加餐：答疑直播", "已结束"),
                tab(app, 0).subList(tab(app, 0).size() - 5, tab(app, 0).size()));
        assertEquals(Arrays.asList("第一章 心血管系统", "共2节", "易错题精讲", "20分钟  未学习"), tab(app, 1));
        assertEquals(Arrays.asList("心血管系统 练习一", "已做：0/5", "已掌握：0/0"), tab(app, 2));
        // Tab 3 is an expandable list. Group 0 is expanded and scrolled so that both mock exams
        // are laid out.
        ExpandableListView exams = tabView(app, 3).findViewById(R.id.elv_exer);
        exams.expandGroup(0);
        exams.smoothScrollToPosition(2);
        app.settle();
        assertTrue(tab(app, 3).containsAll(Arrays.asList("模拟考试（一）", "未参加", "模拟考试（二）")));
        List<JSONObject> commands = MainScreen.recordCommands();
        // The exam row's own exercise button opens the exam with its volume number, as the last
        // command shows.
        row(MainScreen.find(exams, "模拟考试（一）")).findViewById(R.id.fl_exercise).performClick();
        app.settle();
        assertEquals("exam_doexam {\"qv_no\":\"201\"}", MainScreen.lastOpened(commands));
    }

    @Test
    public void resettingAnExerciseClearsTheUsersAnswersOnIt() {
        // One answer on volume 101 is submitted in the session before the app starts, so the tab
        // opens with done 1/5 and mastered 0/1.
        AppDriver app = coursePage(token -> Server.get().request("exer_doexercise", "submit_answer",
                "{\"qvid\":\"101\",\"answers\":{\"q1001\":{\"answer\":{\"a\":\"B\"}}}}", token));
        JSONObject user = Server.get().userByMobile("13800000001");
        assertEquals(Arrays.asList("心血管系统 练习一", "已做：1/5", "已掌握：0/1"), tab(app, 2));
        List<JSONObject> commands = MainScreen.recordCommands();
        tapRow(app, tabView(app, 2), "心血管系统 练习一");
        // Tapping the row opens a popup to start the exercise or reset it.
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("心血管系统 练习一", "开始练习", "重置做题记录"), MainScreen.texts(options));
        // The reset text is not itself clickable, so the click goes to the nearest ancestor with a
        // listener.
        clickAncestor(MainScreen.find(options, "重置做题记录"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("已重置做题记录", ShadowToast.getTextOfLatestToast());
        // Confirming the reset removes the answer from the server's records and sets the user's
        // done count for volume 101 back to 0. The tab then reads 0/5.
        assertNull(Server.get().data.getJSONObject("exercises").getJSONObject("records").getJSONObject("1001").get("q1001"));
        assertEquals(0, user.getJSONObject("process").getJSONObject("exercise").getJSONObject("question_set")
                .getJSONObject("101").getIntValue("done"));
        assertEquals(Arrays.asList("心血管系统 练习一", "已做：0/5", "已掌握：0/0"), tab(app, 2));
        // The row's exercise button starts the exercise (volume 101 on the exercises' server).
        row(MainScreen.find(tabView(app, 2), "心血管系统 练习一")).findViewById(R.id.fl_exercise).performClick();
        app.settle().top(ExerDoexerciseActivity.class);
        assertEquals("exer_doexercise {\"qvid\":\"101\"}", MainScreen.lastOpened(commands));
    }

    @Test
    public void theTagsShareAndGroupEntriesOpenTheirTargets() {
        AppDriver app = coursePage();
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "课程介绍");
        assertEquals("user_webview {\"wv\":{\"model\":\"url\",\"url\":\"file:///android_asset/course/c101.html\"}}",
                MainScreen.lastOpened(commands));
        app.click(R.id.ll_topbar_Left).top(UserCourseDetailActivity.class);
        app.click(R.id.ll_share);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // the QQ app is there to take the group link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        app.top().findViewById(R.id.ll_head_right).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("c101GroupKey"));
        // Settling is needed here because the click debouncer takes clicks again only after this.
        app.settle(); // lets the click debouncer take clicks again
    }

    @Test
    public void lessonsAndResetsAreOnlyForTheCoursesOwner() {
        AppDriver app = coursePage();
        scrollLiveList(app, 3);
        // A live lesson that has not started is refused with a toast.
        MainScreen.tap(app, "考前冲刺直播");
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        app.top(UserCourseDetailActivity.class);
        // A fresh token for the same user is used to call the server directly.
        String token = Server.get().signIn(Server.get().userByMobile("13800000001"));
        // The live list of a course the user does not own comes back with s false.
        assertFalse(JSONObject.parseObject(Server.get().request("user_course", "get_live_list", "{\"no\":\"c102\"}", token))
                .getJSONObject("rt").getBooleanValue("s"));
        // A lesson asked for without a session is refused with a message to buy.
        assertEquals("请先购买该课程", JSONObject.parseObject(Server.get().request("user_course_live", "construct", "{\"id\":\"2002\"}", null))
                .getJSONObject("rt").getJSONObject("d").getString("msg"));
        // Resetting an unknown volume is refused with a message.
        assertEquals("没有找到这个练习", JSONObject.parseObject(Server.get().request("user_course", "reset_data", "{\"qvid\":\"999\"}", token))
                .getJSONObject("rt").getJSONObject("d").getString("msg"));
    }

    @Test
    public void aLessonCachedHereIsMarkedCountedInMyCacheAndPlaysFromItsFile() throws InterruptedException {
        AppDriver app = coursePage();
        app.click(R.id.ll_cache).top(DownloadPrepareCoursevideoActivity.class);
        assertEquals(Arrays.asList("缓存视频", "开班直播：备考规划", "1.1 心脏的结构", "1.2 冠心病", "易错题精讲", "缓存所选视频"),
                MainScreen.screen(app));
        MainScreen.tap(app, "易错题精讲");
        assertEquals("已选择", MainScreen.screen(app).get(5));
        app.click(R.id.tv_cache);
        // The download runs off the main thread. The loop polls up to 250 × 20 ms, five seconds,
        // and settles each time so that posted updates reach the screen.
        for (int i = 0; i < 250 && !MainScreen.screen(app).contains("已缓存"); i++) {
            Thread.sleep(20);
            app.settle();
        }
        assertEquals(Arrays.asList("易错题精讲", "已缓存"), MainScreen.screen(app).subList(4, 6));
        app.click(R.id.ll_topbar_Left).top(UserCourseDetailActivity.class);
        assertEquals(Arrays.asList("第一章 心血管系统", "共2节", "易错题精讲", "20分钟  未学习", "已缓存"), tab(app, 1));

        // Finishing the course page and settling goes back to my courses, and from there to the me
        // tab, where the cache count reads 1.
        app.top().finish();
        app.settle().click(R.id.ll_topbar_Left).click(R.id.home_buttom_linear5);
        assertEquals(Arrays.asList("我的缓存", "1"), MainScreen.screen(app).subList(6, 8));
        MainScreen.tap(app, "我的缓存").top(DownloadMyActivity.class);
        assertEquals(Arrays.asList("我的缓存", "易错题精讲", "已缓存"), MainScreen.screen(app));
        MainScreen.tap(app, "易错题精讲");
        // The cached file lies in the app's files directory under the course and lesson numbers.
        // The lesson plays from that file's URI.
        File file = new File(app.top().getFilesDir(), "cachevideo/c101_3003.mp4");
        assertEquals(4548, file.length());
        VideoView video = app.top(UserCourseLiveActivity.class).findViewById(R.id.vv_video);
        assertEquals("file://" + file.getPath(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void aLessonWhoseDownloadFailsIsNotCachedAndCanBeChosenAgain() throws InterruptedException {
        // The second recorded lesson is pointed at a file that does not exist, in the session
        // before the app starts, so that its download fails.
        AppDriver app = coursePage(token -> Server.get().data.getJSONObject("lessons").getJSONObject("c101")
                .getJSONArray("vod").getJSONObject(1).put("video", "file:///nowhere/lesson.mp4"));
        app.click(R.id.ll_cache).top(DownloadPrepareCoursevideoActivity.class);
        MainScreen.tap(app, "易错题精讲");
        app.click(R.id.tv_cache);
        // Polls for as long as the row shows caching, up to about five seconds.
        for (int i = 0; i < 250 && MainScreen.screen(app).contains("缓存中"); i++) {
            Thread.sleep(20);
            app.settle();
        }
        // After the failure the row shows no cached mark, and it can be chosen again.
        assertEquals(Arrays.asList("易错题精讲", "缓存所选视频"), MainScreen.screen(app).subList(4, 6));
        MainScreen.tap(app, "易错题精讲");
        assertEquals("已选择", MainScreen.screen(app).get(5));
    }

    static void scrollLiveList(AppDriver app, int position) {
        EasyRecyclerView list = tabView(app, 0).findViewById(R.id.erv_live);
        list.getRecyclerView().scrollToPosition(position);
        app.settle();
    }

    /** The list row that holds view. */
    static View row(View view) {
        // Climbs parents until the view's parent is a list. The view must sit inside an
        // AdapterView or RecyclerView.
        while (!(view.getParent() instanceof AdapterView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row of an expandable list under root that shows text. */
    static void tapRow(AppDriver app, View root, String text) {
        View row = row(MainScreen.find(root, text));
        ExpandableListView list = (ExpandableListView) row.getParent();
        // The position and id come from the list itself, so that the item click reaches the list's
        // listener as a user's tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    /** Clicks the nearest clickable view around view. */
    static void clickAncestor(View view) {
        // Climbs to the nearest ancestor with a click listener. One must exist above the view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
