/*
 * Robolectric tests of choosing a subject and an exam area. Each test first makes a new guest
 * through AppDriver, then either opens user_subject or user_area with the openUnit command and
 * taps list rows, or calls Server.request directly to see what the server refuses. Results are
 * checked in three places: the page, the Pdu.dp settings and the guest's record on the server. The
 * static helpers lay out the window and find rows by the text they show, so tests tap what a user
 * would see instead of adapter positions.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.widgets.DonutProgress;
import com.dralarel.doctor.units.user_area.page.UserAreaActivity;
import com.dralarel.doctor.units.user_subject.page.UserSubjectActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing the subject (user_subject) and the exam area (user_area). */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    /** A started app with a new guest, and the unit opened over the page on top. */
    static AppDriver open(String unitKey) {
        // Same path as the guest test in StartTest: go, then 先随便看看; openUnit runs against whatever
        // page is on top, and settle lets the new page come up before the driver is returned.
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
        // unitKey is pasted into the JSON text unescaped, so it must not contain quotes or
        // backslashes.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"" + unitKey + "\"}");
        return app.settle();
    }

    /** The row of a list that shows this text (the list laid out first). */
    static View row(View list, String text) {
        // Measuring and laying out the whole window at 1080x1920 makes the RecyclerView create its
        // row views; without a layout pass it has no children and every lookup would throw.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView rv = (RecyclerView) list;
        // Only rows the layout attached are searched, so a row below the 1920-pixel height is not
        // found; the direct child is returned, which is the row itself even when it is the
        // TextView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        // Failing with AssertionError makes a missing row read as a test failure.
        throw new AssertionError("no row " + text);
    }

    /** The text view under v that shows this text, or null. */
    static View find(View v, String text) {
        // Depth-first and exact match: the first TextView in child order whose whole text equals
        // the argument wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof check sits in the loop condition, so for a view that is not a ViewGroup
        // the loop never runs and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The guest of the session on the server. */
    static JSONObject serverUser() {
        // The guest's id is taken as 1000 plus the user count, e.g. 3 users gives "1003"; this
        // holds only while the session's guest is the last user added and ids follow that count.
        return Server.get().userById(String.valueOf(1000 + Server.get().data.getJSONArray("users").size()));
    }

    static String text(View page, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not found.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestChoosesASubjectFromTheTree() {
        AppDriver app = open("user_subject");
        UserSubjectActivity page = app.top(UserSubjectActivity.class);
        assertEquals("执业医师", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
        RecyclerView tree = page.findViewById(R.id.rv_subject);
        // a new guest has the default subject; the tree opens at it, its parent 临床医师 open
        assertEquals("subject_lc_zy", Pdu.dp.get("p.user.setting.subject"));
        // Tapping a leaf subject is expected to finish the page and save the choice at once.
        row(tree, "临床执业助理医师").performClick();
        app.settle();

        // isFinishing turns true as soon as finish() is called, even though Robolectric does not
        // destroy the activity here.
        assertTrue(page.isFinishing());
        assertEquals("已切换到临床执业助理医师", ShadowToast.getTextOfLatestToast());
        assertEquals("subject_lc_zl", Pdu.dp.get("p.user.setting.subject"));
        assertEquals("sg_yishi", Pdu.dp.get("p.user.setting.subjectgroup"));
        assertEquals("临床执业助理医师", CommonUtil.getSubject().name);
        // The server copy is checked apart from Pdu.dp, so a save that only stayed local would
        // fail.
        JSONObject setting = serverUser().getJSONObject("setting");
        assertEquals("subject_lc_zl", setting.getString("subject"));
        assertEquals("sg_yishi", setting.getString("subjectgroup"));
    }

    @Test
    public void theTreeShowsProgressAndOpensAtTheUsersSubject() {
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
        // The setting is replaced before the unit opens, so the tree is built around
        // subject_lc_zy.
        Pdu.dp.set("p.user.setting", JSON.parseObject("{\"subjectgroup\":\"sg_yishi\",\"subject\":\"subject_lc_zy\"}"));
        // 300 done for subject_lc_zy is expected to show as 25 on its donut, while a subject with
        // no record shows 0.
        Pdu.dp.set("p.user.process.exercise.chapter.subject.subject_lc_zy", JSON.parseObject("{\"done\":300}"));
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_subject\"}");
        RecyclerView tree = app.settle().top(UserSubjectActivity.class).findViewById(R.id.rv_subject);

        View chosen = row(tree, "临床执业医师");
        assertEquals(25, ((DonutProgress) chosen.findViewById(R.id.donut_process)).getProgress());
        // The user's subject has its title in Style.themeA1; other subjects use Style.gray1.
        assertEquals(Style.themeA1, ((TextView) chosen.findViewById(R.id.title)).getCurrentTextColor());
        View other = row(tree, "中医执业医师");
        assertEquals(0, ((DonutProgress) other.findViewById(R.id.donut_process)).getProgress());
        assertEquals(Style.gray1, ((TextView) other.findViewById(R.id.title)).getCurrentTextColor());
        // a parent opens and closes
        row(tree, "临床医师").performClick();
        app.settle();
        // 临床医师 was open, so this tap closes it and the adapter is expected to keep only two rows.
        assertEquals(2, tree.getAdapter().getItemCount());
    }

    @Test
    public void anotherGroupsSubjectAsksForItsExtendedOptionsFirst() {
        AppDriver app = open("user_subject");
        UserSubjectActivity page = app.top(UserSubjectActivity.class);
        View decor = page.getWindow().getDecorView();
        // The server setting is saved as text so that later it can be shown to be unchanged until
        // the extended options are complete.
        String before = serverUser().getJSONObject("setting").toJSONString();
        app.click(R.id.fl_topbar_middle);
        // The group menu opened from the title bar is the latest PopupWindow the application
        // shadow has seen.
        PopupWindow groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // row() lays out the popup's own root view, not the activity's window.
        row(groups.getContentView(), "护士资格").performClick();
        app.settle();
        assertEquals("护士资格", text(decor, R.id.tv_topbar_title));

        row(page.findViewById(R.id.rv_subject), "护士执业资格").performClick();
        app.settle();
        // A subject of another group opens the extended list instead of finishing.
        RecyclerView fields = page.findViewById(R.id.rv_subject_extand);
        assertEquals(View.VISIBLE, fields.getVisibility());
        assertEquals("护士执业资格", text(decor, R.id.tv_topbar_title));
        // Choosing the year alone updates its row's subtitle but saves nothing, as the next three
        // checks show.
        row(fields, "2026年").performClick();
        app.settle();
        assertEquals("2026年", text(row(fields, "报考年份"), R.id.subtitle));
        assertFalse(page.isFinishing());
        assertEquals("subject_lc_zy", Pdu.dp.get("p.user.setting.subject"));
        assertEquals(before, serverUser().getJSONObject("setting").toJSONString());

        // Picking the education completes the options; "2026年" is stored as "2026" and 本科 as "bk".
        row(fields, "本科").performClick();
        app.settle();
        assertTrue(page.isFinishing());
        assertEquals("subject_hs", Pdu.dp.get("p.user.setting.subject"));
        assertEquals("sg_hushi", Pdu.dp.get("p.user.setting.subjectgroup"));
        JSONObject setting = serverUser().getJSONObject("setting");
        // Compared as text, so the key order of the saved extend object matters as well.
        assertEquals("{\"exam_year\":\"2026\",\"education\":\"bk\"}", setting.getJSONObject("extend").toJSONString());
    }

    @Test
    public void theServerRefusesWhatCannotBeChosen() {
        AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
        String token = Pdu.dp.get("l.token");
        String before = serverUser().getJSONObject("setting").toJSONString();
        // Each call submits straight to the server with the guest's token; the expected message
        // names what the server finds missing or invalid.
        assertEquals("请选择科目", refusal("user_subject", "{\"subjectgroup\":\"sg_yishi\",\"subject\":\"subject_lc\"}", token));
        assertEquals("请选择科目", refusal("user_subject", "{\"subjectgroup\":\"sg_hushi\",\"subject\":\"subject_zy\"}", token));
        assertEquals("请选择学历", refusal("user_subject",
                "{\"subjectgroup\":\"sg_hushi\",\"subject\":\"subject_hs\",\"extend\":{\"exam_year\":\"2025\",\"education\":\"phd\"}}", token));
        assertEquals("请选择考区", refusal("user_area", "{\"area\":\"1100\"}", token));
        // A token no session holds is refused with the login message, even with area 1539, which
        // the later tests accept.
        assertEquals("请先登录", refusal("user_area", "{\"area\":\"1539\"}", "no-session"));
        // None of the refused submits may have changed the stored setting.
        assertEquals(before, serverUser().getJSONObject("setting").toJSONString());
    }

    @Test
    public void aGuestChoosesAnExamAreaFromTheLetterList() {
        // ll_subject_bottom on the subject page opens the area page.
        AppDriver app = open("user_subject").click(R.id.ll_subject_bottom);
        UserAreaActivity page = app.top(UserAreaActivity.class);
        assertEquals("选择考区", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
        TextView done = page.findViewById(R.id.tv_topbar_right);
        // EasyRecyclerView wraps a RecyclerView, and row() needs the inner one to walk its
        // children.
        row(((EasyRecyclerView) page.findViewById(R.id.rv_area_1)).getRecyclerView(), "内地").performClick();
        app.settle();
        // After picking the 内地 list, done stays disabled until an area in it is chosen.
        assertFalse(done.isEnabled());
        View letterS = row(((EasyRecyclerView) page.findViewById(R.id.rv_area_2)).getRecyclerView(), "S");
        ((View) find(letterS, "上海").getParent()).performClick();
        assertTrue(done.isEnabled());
        app.click(R.id.tv_topbar_right);

        assertTrue(page.isFinishing());
        // Once the area page finishes, the subject page is on top again.
        app.top(UserSubjectActivity.class);
        assertEquals("考区已设为上海", ShadowToast.getTextOfLatestToast());
        // 上海 is saved as the id "1539", locally and on the server.
        assertEquals("1539", Pdu.dp.get("p.user.setting.area"));
        assertEquals("1539", serverUser().getJSONObject("setting").getString("area"));
    }

    @Test
    public void theSavedAreaComesBackChosenAndAWholeListIsAChoiceToo() {
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
        // The area is preset before opening, so the page has to show it as chosen.
        Pdu.dp.set("p.user.setting.area", "1539");
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_area\"}");
        UserAreaActivity page = app.settle().top(UserAreaActivity.class);
        TextView done = page.findViewById(R.id.tv_topbar_right);
        RecyclerView lists = ((EasyRecyclerView) page.findViewById(R.id.rv_area_1)).getRecyclerView();
        // Rows of the first list are themselves TextViews; the list holding the saved area is
        // coloured Style.themeA1.
        assertEquals(Style.themeA1, ((TextView) row(lists, "内地")).getCurrentTextColor());
        View shanghai = (View) find(row(((EasyRecyclerView) page.findViewById(R.id.rv_area_2)).getRecyclerView(), "S"), "上海").getParent();
        assertTrue(((Checkable) shanghai).isChecked());
        assertTrue(done.isEnabled());
        // tapping the chosen area again leaves nothing chosen
        shanghai.performClick();
        assertFalse(((Checkable) shanghai).isChecked());
        assertFalse(done.isEnabled());

        // Choosing the whole 全国 list enables done and saves "1000" as the area.
        row(lists, "全国").performClick();
        app.settle();
        assertTrue(done.isEnabled());
        app.click(R.id.tv_topbar_right);
        assertEquals("1000", Pdu.dp.get("p.user.setting.area"));
        assertEquals("1000", serverUser().getJSONObject("setting").getString("area"));
    }

    private static String refusal(String unitKey, String param, String token) {
        // The reply is JSON text whose "rt" holds the success flag "s" and, in "d", the message.
        JSONObject rt = JSON.parseObject(Server.get().request(unitKey, "submit", param, token)).getJSONObject("rt");
        // getBooleanValue gives false when "s" is missing, so a reply without it also passes this
        // check.
        assertFalse(rt.getBooleanValue("s"));
        return rt.getJSONObject("d").getString("msg");
    }
}
