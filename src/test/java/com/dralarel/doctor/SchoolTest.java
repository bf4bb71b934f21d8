/*
 * Walks a signed-in user from the profile page through the school picker and then the class
 * picker. The server first refuses an unknown class code. The school list is then checked for its
 * order and its letter headers, and a touch on the side bar is checked for scrolling. Picking a
 * class is checked on the toast, on the server's stored profile and on the profile row, which
 * afterwards no longer opens the picker.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.units.user_center.adapter.SelectSchoolRvAdapter;
import com.dralarel.doctor.units.user_center.model.SchoolBean;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoActivity;
import com.dralarel.doctor.units.user_center.page.UserClassActivity;
import com.dralarel.doctor.units.user_center.page.UserSchoolActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the school (pinyin order, letter side bar) and then the class. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    @Test
    public void theSchoolsAreInPinyinOrderAndTheChosenClassIsSaved() {
        AppDriver app = MePages.profile();
        String token = Pdu.dp.get("l.token");
        // Goes straight to the server with the session token, without the pages: a class code it
        // does not know is refused with its no-such-class reply.
        String reply = Server.get().request("user_center", "submit_userinfo", "{\"grade\":\"c99\"}", token);
        assertTrue(reply, reply.contains("没有这个班级"));

        MainScreen.tap(app, "学校班级").top(UserSchoolActivity.class);
        RecyclerView list = app.top().findViewById(R.id.recyclerView);
        SelectSchoolRvAdapter schools = (SelectSchoolRvAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < schools.getItemCount(); i++) {
            names.add(((SchoolBean) schools.getItem(i)).getName());
        }
        // The adapter holds all six schools grouped by the initial letter of their pinyin, A, B,
        // F, S, S, Z, in this fixed order.
        assertEquals(Arrays.asList("安徽医科大学", "北京大学医学部", "复旦大学上海医学院", "四川大学华西医学中心", "首都医科大学",
                "中山大学中山医学院"), names);
        // Only the first school of each letter gets a header, so the second S school has none, and
        // the Z group lies below the visible rows.
        assertEquals(Arrays.asList("请选择学校", "A", "安徽医科大学", "B", "北京大学医学部", "F", "复旦大学上海医学院",
                "S", "四川大学华西医学中心", "首都医科大学"), MainScreen.screen(app));

        // Touching "Z" on the side bar scrolls the schools under Z into sight.
        View bar = app.top().findViewById(R.id.sideBar);
        // The bar is split into 27 equal slots and this is the centre of slot index 25, the one
        // the test takes as Z; with a height of 540 px, y = 540 × 25.5 / 27 = 510.
        float y = bar.getHeight() * 25.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a tap; using half the bar's width keeps
        // x inside it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // A short idle lets the list's scroll finish before the visible rows are read.
        List<String> shown = MainScreen.screen(app.idleFor(100));
        assertEquals(Arrays.asList("Z", "中山大学中山医学院"), shown.subList(shown.size() - 2, shown.size()));
        assertFalse(shown.contains("安徽医科大学"));

        MainScreen.tap(app, "北京大学医学部").top(UserClassActivity.class);
        assertEquals(Arrays.asList("请选择班级", "基础医学1班", "临床医学1班"), MainScreen.screen(app));
        ListView classes = app.top().findViewById(R.id.listView);
        // Position 1 is the second class, whose code the server then stores as c22.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        app.settle().top(UserCenterInfoActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Read from the server's copy of user 1001, not the app's, so this proves the save reached
        // the server.
        assertEquals("c22", MePages.user("1001").getJSONObject("profile").getString("grade"));
        assertTrue(MainScreen.screen(app).contains("北京大学医学部-临床医学1班"));

        // Chosen once, the row opens nothing.
        MainScreen.tap(app, "学校班级").top(UserCenterInfoActivity.class);
    }
}
