/*
 * Tests for the main container, MainPage: a tab bar built from the "c.container.main" config, a
 * tab tap switching its unit, a push payload's command, downloads left unfinished at start, and
 * leaving with a double back press. The download tests go through startWithDownload. It resets the
 * downloader's static manager and seeds both the downloader's and the app's stores, then sets the
 * active network before starting as a guest. The network type alone decides whether the unfinished
 * download ends up paused or resumed.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.home.Home;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The main container: its tab bar, push commands, unfinished downloads, leaving with back. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void theBarComesFromTheContainerConfigAndATabTapOpensItsUnit() {
        AppDriver app = MainScreen.guest();
        MainPage main = app.top(MainPage.class);
        // Before any tap the container shows the home unit.
        assertEquals("home", main.baseUnit.unitKey);
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("首页", "课程", "资讯", "商城", "我的")));

        // The second tab swaps the container's unit for user_course_center, built with type
        // "main".
        app.click(R.id.home_buttom_linear2);
        assertEquals("user_course_center", main.baseUnit.unitKey);
        assertEquals("main", JSONObject.parseObject(main.baseUnit.constructParam).getString("type"));
        assertTrue(main.findViewById(R.id.fragment_user_course_center).isShown());
        // The unit's fragment shows in place of the home container, which is hidden.
        assertFalse(main.findViewById(R.id.home_container).isShown());
    }

    @Test
    public void aTabTheConfigDoesNotDisplayIsHidden() {
        // A new process comes first so the config edit below is in the server's data before the
        // app reads it at start.
        AppDriver.newProcess();
        // The entry at index 3 is the fourth tab, home_buttom_linear4; only that one is hidden,
        // and the fifth still shows.
        Server.get().data.getJSONObject("c").getJSONObject("container").getJSONArray("main").getJSONObject(3)
                .getJSONObject("shop_productlist").put("display", false);
        AppDriver app = AppDriver.startApp().click(R.id.btn_go_now).click(R.id.tv_user_try);
        assertEquals(View.GONE, app.top().findViewById(R.id.home_buttom_linear4).getVisibility());
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.home_buttom_linear5).getVisibility());
    }

    @Test
    public void aPushPayloadRunsItsCommandAndTheCourseTabOpensAsTheMainOne() {
        AppDriver app = MainScreen.guest();
        MainPage main = app.top(MainPage.class);
        // The intent restarts MainPage with a push payload whose cmd_click runs openUnit for
        // user_course_center.
        main.startActivity(new Intent(main, MainPage.class).putExtra("unit", new Home())
                .putExtra("container_config", Pdu.dp.get("c.container.main"))
                .putExtra("customContent", "{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course_center\"}}}"));
        app.settle();
        // The same MainPage instance stays on top and handles the payload itself.
        assertEquals(main, app.top());
        assertEquals("user_course_center", main.baseUnit.unitKey);
        assertEquals("main", JSONObject.parseObject(main.baseUnit.constructParam).getString("type"));
        assertTrue(main.findViewById(R.id.fragment_user_course_center).isShown());
    }

    @Test
    public void unfinishedDownloadsPauseOffWifiAndResumeOnWifi() throws Exception {
        // Off Wi-Fi (mobile network) the download left unfinished ends up paused.
        assertEquals(DownloadInfo.STATUS_PAUSED, downloadAfterStart(ConnectivityManager.TYPE_MOBILE));
        // resumed: waiting, downloading, or failed to reach the (absent) file server; not paused
        int onWifi = downloadAfterStart(ConnectivityManager.TYPE_WIFI);
        // The uri points at a port with no server, so on Wi-Fi any of waiting, downloading or
        // error shows it was resumed.
        assertTrue("status " + onWifi, Arrays.asList(DownloadInfo.STATUS_WAIT, DownloadInfo.STATUS_DOWNLOADING,
                DownloadInfo.STATUS_ERROR).contains(onWifi));
    }

    @Test
    public void aDownloadResumedAtTheStartIsCachedWhenItsFileIsDone() throws Exception {
        // A raw-resource uri lets the download finish with no network server.
        AppDriver app = startWithDownload(ConnectivityManager.TYPE_WIFI, "android.resource://com.dralarel.doctor/raw/lesson");
        // Polls up to 250 times 20 ms, about five seconds, settling each time so the downloader's
        // callbacks run; it stops once the cache reports status 2.
        for (int i = 0; i < 250 && CacheVideoUtil.getInstance().checkVideoCache("lesson7") != 2; i++) {
            Thread.sleep(20);
            app.settle();
        }
        assertEquals(2, CacheVideoUtil.getInstance().checkVideoCache("lesson7"));
    }

    private int downloadAfterStart(int network) throws Exception {
        startWithDownload(network, "http://127.0.0.1:9/v.mp4");
        // The downloader's id is "lesson7".hashCode(), the same key and id startWithDownload
        // seeds.
        return DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById("lesson7".hashCode()).getStatus();
    }

    /** A video left downloading from uri (status 1 in the cache, running in the downloader), then the app starts. */
    private AppDriver startWithDownload(int network, String uri) throws Exception {
        AppDriver.newProcess();
        // The downloader's static manager is cleared so getDownloadManager builds a new one that
        // reads the seeded preferences instead of one left from an earlier test.
        Field manager = DownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        int id = "lesson7".hashCode();
        // The downloader's own record for the id, written with commit so it is on disk before the
        // app starts.
        context.getSharedPreferences("downloader", Context.MODE_PRIVATE).edit().putString(String.valueOf(id),
                "{\"id\":" + id + ",\"uri\":\"" + uri + "\",\"path\":\"" + context.getFilesDir()
                        + "/v.mp4\",\"status\":2}").commit();
        // The app's local store "l": folder lesson7 with status 1, the unfinished download, and
        // folder lesson8 with status 2.
        MainScreen.localStore().putString("l", "{\"cachevideo\":[{\"folder\":\"lesson7\",\"status\":1},"
                + "{\"folder\":\"lesson8\",\"status\":2}]}").commit();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network type set here, mobile or Wi-Fi, decides whether the start pauses or resumes
        // the download.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                network, 0, true, NetworkInfo.State.CONNECTED));
        return AppDriver.startApp().click(R.id.btn_go_now).click(R.id.tv_user_try);
    }

    @Test
    public void theFirstBackWarnsAndASecondWithinTwoSecondsLeaves() throws InterruptedException {
        MainPage main = MainScreen.guest().top(MainPage.class);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // More than two seconds of real time pass, so the next press counts as a first press again
        // and only warns.
        Thread.sleep(2100); // the page reads the wall clock
        // Resetting the toasts makes the assertion below see the second warning and not the first.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A press within two seconds of the warning finishes the page.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
