/*
 * Robolectric tests of question notes and error reports, built on ExerciseSteps helpers that open
 * an exercise and locate rows by their text. Each test checks both the screens and what the Server
 * stored in its exercises data. note finds a stored note by id for those checks.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.ExerciseSteps.exercises;
import static com.dralarel.doctor.ExerciseSteps.firstQuestionWrong;
import static com.dralarel.doctor.ExerciseSteps.frames;
import static com.dralarel.doctor.ExerciseSteps.open;
import static com.dralarel.doctor.ExerciseSteps.question;
import static com.dralarel.doctor.ExerciseSteps.row;
import static com.dralarel.doctor.ExerciseSteps.tap;
import static com.dralarel.doctor.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.page.ErrorCorrectionActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;
import com.dralarel.doctor.units.exer_doexercise.page.WriteNoteActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Notes on a question and error reports. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseNoteTest {

    /**
     * A linear search over the stored notes. When no note has the id, it fails the test with an
     * AssertionError instead of returning null.
     */
    private static JSONObject note(String id) {
        for (Object n : exercises().getJSONArray("notes")) {
            if (id.equals(((JSONObject) n).getString("id"))) {
                return (JSONObject) n;
            }
        }
        throw new AssertionError("no note " + id);
    }

    @Test
    public void aMemberPraisesAnothersNoteOnceAndWritesANoteThatShowsInTheNoteLists() {
        AppDriver app = firstQuestionWrong(true);
        View q1 = question(app, 0);
        // The note section under the question is visible for this question.
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_note).getVisibility());
        // The note footer opens the full note list page.
        tap(app, q1.findViewById(R.id.view_note_footer));
        Activity more = app.top(ExerMoreNoteActivity.class);
        View list = more.getWindow().getDecorView();
        // The end of the list asks for the next page of notes, after the last one shown.
        RecyclerView rows = ((EasyRecyclerView) more.findViewById(R.id.erv_more_note)).getRecyclerView();
        // Scrolling to the last row makes the list ask for the next page. After loading, it holds
        // 9 notes, ending with the note checked below.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        frames(app);
        List<?> shownNotes = ((RecyclerArrayAdapter<?>) rows.getAdapter()).getAllData();
        assertEquals("低于60为心动过缓，高于100为心动过速。", ((NoteBean) shownNotes.get(shownNotes.size() - 1)).c);
        assertEquals(9, shownNotes.size());
        // Scrolls back so the first note's row is laid out again, because row can only find rows
        // that currently exist as views.
        rows.scrollToPosition(0);
        frames(app);
        assertEquals("2", text(row(list, R.id.erv_more_note, R.id.tv_note_content, "成人静息心率60～100次/分，记住“六十到一百”。"), R.id.tv_thumbsup_sum));

        // Two taps raise the count from 2 to 3 only, and the user's id is stored once in the
        // note's praise array.
        for (int i = 0; i < 2; i++) {
            tap(app, row(list, R.id.erv_more_note, R.id.tv_note_content, "成人静息心率60～100次/分，记住“六十到一百”。").findViewById(R.id.ll_thumbsup_container));
        }
        assertEquals("3", text(row(list, R.id.erv_more_note, R.id.tv_note_content, "成人静息心率60～100次/分，记住“六十到一百”。"), R.id.tv_thumbsup_sum));
        JSONArray praise = note("1").getJSONArray("praise");
        assertEquals(3, praise.size());
        assertTrue(praise.contains("1001"));

        app.click(R.id.ll_topbar_right);
        app.top(WriteNoteActivity.class);
        // Saving with empty text only shows the empty-content toast and keeps the write page open.
        app.click(R.id.ll_topbar_right);
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) app.top().findViewById(R.id.et_note)).setText("六十到一百，别和新生儿弄混");
        frames(app.click(R.id.ll_topbar_right));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        app.top(ExerMoreNoteActivity.class);
        View mine = row(list, R.id.erv_more_note, R.id.tv_note_content, "六十到一百，别和新生儿弄混");
        assertEquals("小林", text(mine, R.id.tv_user_nick_name));
        // The user's own note cannot be praised, so its praise control is disabled.
        assertFalse(mine.findViewById(R.id.ll_thumbsup_container).isEnabled());
        // The new note is stored with id "7", tied to the member and to question q1001.
        JSONObject stored = note("7");
        assertEquals("1001", stored.getString("user"));
        assertEquals("q1001", stored.getString("q_id"));
        // Writing a note also raises the noted count in the local progress for question set 101.
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.question_set.101").getIntValue("noted"));

        // Going back to the exercise shows the new note in the question's own note list as well.
        frames(app.click(R.id.ll_topbar_Left));
        app.top(ExerDoexerciseActivity.class);
        row(q1, R.id.erv_note, R.id.tv_note_content, "六十到一百，别和新生儿弄混");
    }

    @Test
    public void aGuestReportsAnErrorWithTheChosenTypesAndText() {
        // Starts the exercise with false as the second argument and presses the next button to
        // reach the first question.
        AppDriver app = open("101", false).click(R.id.btn_next);
        View q1 = question(app, 0);
        // Answers the first question before opening the error report from its icon.
        tap(app, q1.findViewById(R.id.linear_answer_a));
        tap(app, q1.findViewById(R.id.iv_question));
        ErrorCorrectionActivity report = app.top(ErrorCorrectionActivity.class);
        View page = report.getWindow().getDecorView();
        assertEquals("纠错", text(report, R.id.tv_topbar_title));
        // The submit control stays disabled until at least one error type is checked.
        assertFalse(report.findViewById(R.id.ll_topbar_right).isEnabled());

        ((CheckBox) row(page, R.id.erv_checkbox, R.id.checkbox, "答案有误").findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) row(page, R.id.erv_checkbox, R.id.checkbox, "解析有误").findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(report.findViewById(R.id.ll_topbar_right).isEnabled());
        ((TextView) report.findViewById(R.id.et_feedback)).setText("解析");
        ((TextView) report.findViewById(R.id.et_feedback)).setText("");
        assertTrue(report.findViewById(R.id.ll_topbar_right).isEnabled());
        ((TextView) report.findViewById(R.id.et_feedback)).setText("解析应写明正常范围的来源");
        app.click(R.id.ll_topbar_right);

        assertEquals("提交成功，感谢您的纠错", ShadowToast.getTextOfLatestToast());
        app.top(ExerDoexerciseActivity.class);
        JSONObject stored = exercises().getJSONArray("corrections").getJSONObject(0);
        assertEquals("q1001", stored.getString("qid"));
        // The two checked rows are stored as type codes 2 and 3, in that order.
        assertEquals("[2,3]", stored.getJSONArray("types").toJSONString());
        assertEquals("解析应写明正常范围的来源", stored.getString("content"));
        // The report carries whatever user id the local pool holds, read the same way here.
        assertEquals(Pdu.dp.get("p.user.id"), stored.getString("user"));
    }
}
