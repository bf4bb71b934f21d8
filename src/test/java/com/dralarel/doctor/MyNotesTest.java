/*
 * Tests the My notes page, whose two tabs list the user's own notes and others' notes by chapter.
 * noteWrittenThenMyNotes builds the state through the UI: it opens exercise volume 101, answers
 * the first question, writes a note on it, goes back to the Me tab and opens My notes. tab reads
 * the live fragment of a pager page, and shownNotes reads the note list's loaded data. The last
 * test calls Server.get().request directly to check refusals without a session or for an unknown
 * chapter.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.ExerciseSteps.frames;
import static com.dralarel.doctor.ExerciseSteps.question;
import static com.dralarel.doctor.ExerciseSteps.row;
import static com.dralarel.doctor.ExerciseSteps.tap;
import static com.dralarel.doctor.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;
import com.dralarel.doctor.units.user_note.model.UserNoteListBean;
import com.dralarel.doctor.units.user_note.page.UserNoteActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My notes, by chapter: the user's notes and those of others on the questions the user noted. */
@RunWith(RobolectricTestRunner.class)
public class MyNotesTest {

    /** The signed-in user's start, a note written on volume 101's first question, then My notes from the Me tab. */
    static AppDriver noteWrittenThenMyNotes() {
        // Signed in, so the written note is kept as this user's.
        AppDriver app = MainScreen.signedIn("13800000001");
        // Running openUnit directly opens exercise volume 101 without going through the tabs.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"101\"}}}");
        frames(app.settle()).click(R.id.btn_next);
        View q1 = question(app, 0);
        // The question is answered with B before the note footer is tapped.
        tap(app, q1.findViewById(R.id.linear_answer_b));
        tap(app, q1.findViewById(R.id.view_note_footer));
        // The top-right button opens the note editor, and pressing it again saves what was typed.
        app.click(R.id.ll_topbar_right);
        ((TextView) app.top().findViewById(R.id.et_note)).setText("六十到一百，别和新生儿弄混");
        frames(app.click(R.id.ll_topbar_right)).click(R.id.ll_topbar_Left);
        app.top(ExerDoexerciseActivity.class);
        // Leaving the exercise page returns to MainPage, from which the Me tab opens My notes.
        app.click(R.id.ll_topbar_Left).top(MainPage.class);
        app.click(R.id.home_buttom_linear5);
        return MainScreen.tap(app, "我的笔记");
    }

    /** The page of tab i. */
    private static View tab(AppDriver app, int i) {
        UserNoteActivity page = app.top(UserNoteActivity.class);
        ((ViewPager) page.findViewById(R.id.vp_content)).setCurrentItem(i);
        frames(app.settle());
        // The pager's fragment is found by the tag "android:switcher:<pager id>:<position>", so
        // the fragment in use is read and not a newly built one.
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i).getView();
    }

    private static List<String> shownNotes(View tab) {
        RecyclerView list = ((EasyRecyclerView) tab.findViewById(R.id.erv_note)).getRecyclerView();
        List<String> notes = new ArrayList<>();
        // Reads every note the adapter holds, loaded pages included, not just the rows on screen.
        for (Object note : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) {
            notes.add(((UserNoteListBean) note).nc);
        }
        return notes;
    }

    @Test
    public void theNoteWrittenOnAQuestionShowsUnderItsChapterAndOpensTheQuestionsNotes() {
        AppDriver app = noteWrittenThenMyNotes();
        // the note counts for its question's chapter in the user's progress too
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.pt1").getIntValue("noted"));
        List<String> shown = MainScreen.screen(app);
        assertEquals(java.util.Arrays.asList("我的笔记", "他人更新"), shown.subList(0, 2));
        View mine = tab(app, 0);
        assertEquals("临床执业医师", text(mine, R.id.tv_subject));
        // The chapter row 内科学 counts the one note written.
        View chapter = row(mine, R.id.erv_chapter, R.id.title, "内科学");
        assertEquals("1", text(chapter, R.id.tv_count));

        // Tapping the chapter lists its notes and puts its title in tv_chapter.
        tap(app, chapter);
        assertEquals("内科学", text(mine, R.id.tv_chapter));
        View note = row(mine, R.id.erv_note, R.id.tv_note_content, "六十到一百，别和新生儿弄混");
        assertEquals("正常成人安静时的心率范围是", text(note, R.id.tv_question_content));
        assertEquals("小林", text(note, R.id.tv_user_nick_name));
        tap(app, note);
        ExerMoreNoteActivity notes = app.top(ExerMoreNoteActivity.class);
        // The note opens the notes of its question, passed as qId "q1001".
        assertEquals("q1001", notes.getIntent().getStringExtra("qId"));
        frames(app.click(R.id.ll_topbar_Left));
        app.top(UserNoteActivity.class);
        // Tapping the chapter header shows the chapter list again.
        tap(app, mine.findViewById(R.id.ll_chapter));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.erv_chapter).getVisibility());
        List<JSONObject> commands = MainScreen.recordCommands();
        // The subject row opens the user_subject unit.
        tap(app, mine.findViewById(R.id.ll_subject));
        assertEquals("user_subject", MainScreen.lastOpened(commands));
    }

    @Test
    public void othersNotesOnTheNotedQuestionPageByTheLastNoteShown() {
        AppDriver app = noteWrittenThenMyNotes();
        View others = tab(app, 1);
        View chapter = row(others, R.id.erv_chapter, R.id.title, "内科学");
        // notes 1 to 5 of others are on q1001; note 6 is on q1002, which the user has not noted
        assertEquals("5", text(chapter, R.id.tv_count));
        // Tapping the count area lists the chapter's notes by others.
        tap(app, chapter.findViewById(R.id.ll_note_count_area));
        // The first page holds three notes.
        assertEquals(java.util.Arrays.asList("这题第二次做错了，记一下。", "新生儿心率更快，约120～140次/分。", "运动员静息心率可以低于60，不算病理。"),
                shownNotes(others));
        RecyclerView list = ((EasyRecyclerView) others.findViewById(R.id.erv_note)).getRecyclerView();
        // Scrolling to the last row makes the list load the next page, after the last note shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames(app);
        List<String> shown = shownNotes(others);
        // The list ends at five, matching the count: the note on q1002 is not listed.
        assertEquals(5, shown.size());
        assertEquals("成人静息心率60～100次/分，记住“六十到一百”。", shown.get(4));
    }

    @Test
    public void theListsAreRefusedWithoutASessionAndAnUnknownChapterIsRefused() {
        AppDriver.newProcess();
        // Only a token is needed; these tests call the server with no UI.
        String token = Server.get().signIn(Server.get().userByMobile("13800000001"));
        // The token "none" matches no session, so both lists are refused.
        assertEquals("请先登录", reply(Server.get().request("user_note", "get_note_chapter", "{\"k\":\"mynote\"}", "none")));
        assertEquals("请先登录", reply(Server.get().request("user_note", "get_note_list", "{\"k\":\"mynote\",\"point\":\"pt1\"}", "none")));
        // Point pt11 does not exist, so even a valid session is refused with "章节不存在".
        assertEquals("章节不存在", reply(Server.get().request("user_note", "get_note_list", "{\"k\":\"mynote\",\"point\":\"pt11\"}", token)));
        // no notes yet: no chapter
        String chapters = Server.get().request("user_note", "get_note_chapter", "{\"k\":\"mynote\"}", token);
        // With no notes written yet, the chapter list has no points.
        assertEquals(0, JSONObject.parseObject(chapters).getJSONObject("rt").getJSONObject("d").getJSONArray("point").size());
    }

    private static String reply(String reply) {
        // Reads the message the server puts at rt.d.msg.
        return JSONObject.parseObject(reply).getJSONObject("rt").getJSONObject("d").getString("msg");
    }
}
