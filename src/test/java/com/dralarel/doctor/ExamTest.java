/*
 * Robolectric tests of a timed mock exam, from its cover page through answering, handing in and
 * the review, checked against both the screens and the Server's stored data. open seeds the local
 * data pool with a signed-in user's pools and then sends the openUnit command. firstGroup then
 * expects the first group's cover and answers its two questions. handIn opens the answer-sheet
 * dialog and presses its hand-in text, and confirm accepts the alert that follows, so the two are
 * used in that order. question and shown reach into the pager of whichever exam or review fragment
 * is showing. firstOf and find walk view trees depth first to reach dialog contents.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.ExerciseSteps.exercises;
import static com.dralarel.doctor.ExerciseSteps.frames;
import static com.dralarel.doctor.ExerciseSteps.tap;
import static com.dralarel.doctor.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamCoverActivity;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamDoexamActivity;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamParseActivity;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.page.ErrorCorrectionActivity;
import com.dralarel.doctor.units.exer_doexercise.page.WriteNoteActivity;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taking a mock exam against the clock and reviewing it. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Test
    public void aMemberAnswersOneRightOneWrongHandsInAndSeesTheScoreInTheHistory() {
        AppDriver app = open("201");
        ExamCoverActivity cover = app.top(ExamCoverActivity.class);
        assertEquals("心血管系统 模拟考试（一）", text(cover, R.id.tv_topbar_title));
        // The 30 minute length is what the used-time checks below count against, as 1800 seconds.
        assertEquals("考试时长：30分钟　共5题　满分6分", text(cover, R.id.tv_exam_time));
        // With no earlier attempt the progress row is hidden and the review button is disabled.
        assertEquals(View.GONE, cover.findViewById(R.id.rl_progress).getVisibility());
        assertFalse(cover.findViewById(R.id.tv_left_bottom).isEnabled());
        assertEquals("下一场：心血管系统 模拟考试（二）", text(cover, R.id.tv_next_exam));

        // q1001 and q1002 are both answered A. The history below records the first as right and
        // the second as wrong.
        ExamDoexamActivity exam = firstGroup(app.click(R.id.tv_right_bottom), "A", "A");
        // The title shows the time left as fixed-width mm:ss, so plain string order follows the
        // time. After 3 seconds, for example, "29:58" compares greater than "29:55".
        String left = text(exam, R.id.tv_topbar_title);
        app.idleFor(3000);
        assertTrue(left.compareTo(text(exam, R.id.tv_topbar_title)) > 0);
        // Captured after the clock moved, so it matches the time left at hand-in, because handIn
        // and confirm do not advance the clock further.
        left = text(exam, R.id.tv_topbar_title);
        handIn(app);
        // Five questions with two answered leaves three unanswered, and the prompt names that
        // count.
        assertEquals("还有3题未作答，确定交卷吗？", message());
        confirm(app);
        assertEquals("交卷成功，得分1分", ShadowToast.getTextOfLatestToast());

        cover = app.top(ExamCoverActivity.class);
        // Score over full marks, 1 of 6, and the button now offers another attempt.
        assertEquals("上次得分：1/6", text(cover, R.id.tv_schedule));
        assertEquals("参加人数：1", text(cover, R.id.tv_canyu_num));
        assertEquals("重新考试", text(cover, R.id.tv_right_bottom));
        JSONObject record = history().getJSONObject(0);
        assertEquals(1, record.getIntValue("score"));
        assertEquals(1, record.getIntValue("right"));
        assertEquals(1, record.getIntValue("wrong"));
        // right 1, wrong 1 and undone 3 add up to the 5 questions.
        assertEquals(3, record.getIntValue("undone"));
        // Time left "29:55", for example, gives 29*60+55 = 1795 seconds, so used is 1800-1795 = 5.
        int used = 1800 - (Integer.parseInt(left.substring(0, 2)) * 60 + Integer.parseInt(left.substring(3)));
        assertEquals(used, record.getIntValue("used"));
        // Only answered questions appear, each with its choice and r set to 1 or 0 for right or
        // wrong.
        assertEquals("{\"q1001\":{\"a\":\"A\",\"r\":1},\"q1002\":{\"a\":\"A\",\"r\":0}}", record.getJSONObject("answers").toJSONString());
    }

    @Test
    public void theReviewShowsEachAnswerTheRightOneAndTheExplanationWithNotesAndErrorReports() {
        AppDriver app = open("201");
        firstGroup(app.click(R.id.tv_right_bottom), "A", "A");
        handIn(app);
        confirm(app);
        // After an attempt the left cover button opens the review.
        frames(app.click(R.id.tv_left_bottom));
        ExamParseActivity review = app.top(ExamParseActivity.class);
        assertEquals("得分 1/6", text(review, R.id.tv_topbar_title));
        // The review's first page is the group cover with its question-number grid.
        View cover = shown(app).getView();
        assertEquals("一、单选题", text(cover, R.id.tv_title));
        GridView grid = (GridView) cover.findViewById(R.id.grid_question_number);
        // Grid cells are coloured by result: green for the right answer at cell 0, red for the
        // wrong one at cell 1.
        assertEquals(Style.green1, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_question_num)).getCurrentTextColor());
        assertEquals(Style.red1, ((TextView) grid.getChildAt(1).findViewById(R.id.tv_question_num)).getCurrentTextColor());
        // Tapping a cell moves the group's child pager to that question, here index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        frames(app.settle());
        assertEquals(1, ((ExamParseParentFragmentExer) shown(app)).vpChildContent.getCurrentItem());
        View q2 = question(app, 1);
        assertEquals("心脏的正常起搏点是", text(q2, R.id.tv_question_content));
        assertEquals("A", text(q2, R.id.tv_your_answer));
        assertEquals("C", text(q2, R.id.tv_correct_answer));
        assertEquals("窦房结自律性最高，是心脏的正常起搏点；房室结等为潜在起搏点。", text(q2, R.id.tv_parseman_content));
        assertEquals("A", text(question(app, 0), R.id.tv_your_answer));
        assertEquals("A", text(question(app, 0), R.id.tv_correct_answer));

        // The question icon opens the error report page, and the top-right control submits it and
        // returns to the review.
        tap(app, q2.findViewById(R.id.iv_question));
        ErrorCorrectionActivity report = app.top(ErrorCorrectionActivity.class);
        ((TextView) report.findViewById(R.id.et_feedback)).setText("起搏点的解析可再详细");
        app.click(R.id.ll_topbar_right);
        app.top(ExamParseActivity.class);
        // This is the first correction stored, so it sits at index 0.
        JSONObject stored = exercises().getJSONArray("corrections").getJSONObject(0);
        assertEquals("q1002", stored.getString("qid"));
        assertEquals("起搏点的解析可再详细", stored.getString("content"));

        tap(app, q2.findViewById(R.id.iv_write_note));
        ((TextView) app.top(WriteNoteActivity.class).findViewById(R.id.et_note)).setText("窦房结是正常起搏点");
        frames(app.click(R.id.ll_topbar_right));
        app.top(ExamParseActivity.class);
        ExerciseSteps.row(q2, R.id.erv_note, R.id.tv_note_content, "窦房结是正常起搏点");
        // The new note is expected as the seventh entry of the stored notes, after the seeded
        // ones.
        JSONObject note = exercises().getJSONArray("notes").getJSONObject(6);
        assertEquals("q1002", note.getString("q_id"));
        assertEquals("1001", note.getString("user"));

        // A favourite marked while reviewing reaches the server when the review closes.
        tap(app, q2.findViewById(R.id.fl_favorite));
        // Closing the review goes back to the cover, and that is when the favourite marked above
        // must already be stored on the server.
        app.click(R.id.ll_topbar_Left).top(ExamCoverActivity.class);
        assertTrue(exercises().getJSONObject("records").getJSONObject("1001").getJSONObject("q1002").getBooleanValue("favorite"));
    }

    @Test
    public void aSecondAttemptRunsOutOfTimeIsHandedInByItselfAndJoinsTheHistory() {
        AppDriver app = open("201");
        firstGroup(app.click(R.id.tv_right_bottom), "A", "A");
        handIn(app);
        confirm(app);

        // The second attempt answers B then C, which changes the first group's results from the
        // first attempt.
        ExamDoexamActivity exam = firstGroup(app.click(R.id.tv_right_bottom), "B", "C");
        // The answer sheet leads to the multiple choice question of the third group.
        View q5 = thirdGroup(app);
        assertEquals("下列属于冠心病危险因素的是", text(q5, R.id.tv_question_content));
        tap(app, q5.findViewById(R.id.fl_favorite));
        // Tapped out of order, the picks are still stored sorted as "A,B,D".
        for (String key : new String[]{"D", "A", "B"}) {
            tap(app, q5.findViewById(option(key)));
        }
        // Once the multiple-choice question has picks, the next button confirms the selection. On
        // the last question it then turns into the hand-in button.
        assertEquals("选择完成", text(exam, R.id.btn_next));
        frames(app.click(R.id.btn_next));
        assertEquals("交卷", text(exam, R.id.btn_next));

        // Advancing the full 30 minutes, 1800000 ms, makes the timer hand the attempt in by
        // itself, with no confirmation dialog.
        app.idleFor(30 * 60 * 1000);
        frames(app);
        app.top(ExamCoverActivity.class);
        JSONObject second = history().getJSONObject(1);
        assertTrue(second.getBooleanValue("timeout"));
        // A timed-out attempt records exactly the full length, 1800 seconds.
        assertEquals(1800, second.getIntValue("used"));
        assertEquals(3, second.getIntValue("score"));
        assertEquals("A,B,D", second.getJSONObject("answers").getJSONObject("q1003").getString("a"));
        assertTrue(exercises().getJSONObject("records").getJSONObject("1001").getJSONObject("q1003").getBooleanValue("favorite"));
        ExamCoverActivity cover = app.top(ExamCoverActivity.class);
        assertEquals("上次得分：3/6", text(cover, R.id.tv_schedule));
        ViewGroup table = (ViewGroup) cover.findViewById(R.id.table);
        // The history table is read by child position, so a change in its row or cell layout
        // breaks these indexes. Row 2 shows attempt 2 with 1800 seconds formatted as 30:00.
        assertEquals(5, table.getChildCount());
        assertEquals("2", ((TextView) ((ViewGroup) table.getChildAt(2)).getChildAt(0)).getText().toString());
        assertEquals("30:00", ((TextView) ((ViewGroup) table.getChildAt(2)).getChildAt(2)).getText().toString());
        assertEquals("1", ((TextView) ((ViewGroup) table.getChildAt(4)).getChildAt(1)).getText().toString());
    }

    @Test
    public void theBlockSwitchIsKeptLocallyAndLeavingAnExamOrAnUnknownExamRecordsNothing() {
        AppDriver app = open("201");
        ((CompoundButton) app.top().findViewById(R.id.switch_btn)).setChecked(true);
        assertEquals("[{\"se_id\":\"201\"}]", Pdu.dp.get("l.exam.block"));
        app.click(R.id.ll_topbar_Left);
        // Reopening the same exam reads that local entry back, so the switch starts checked.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exam_doexam\",\"options\":{\"constructParam\":{\"qv_no\":\"201\"}}}");
        app.settle();
        CompoundButton block = (CompoundButton) app.top(ExamCoverActivity.class).findViewById(R.id.switch_btn);
        assertTrue(block.isChecked());
        block.setChecked(false);
        assertEquals("[]", Pdu.dp.get("l.exam.block"));

        firstGroup(app.click(R.id.tv_right_bottom), "A", "C");
        // Backing out during an attempt asks for confirmation. Confirming drops the answers, so no
        // history record is written.
        app.top().onBackPressed();
        assertEquals("退出后本次作答不会保存，确定退出吗？", message());
        confirm(app);
        app.top(ExamCoverActivity.class);
        assertTrue(history().isEmpty());

        app.click(R.id.tv_next_exam);
        assertEquals("心血管系统 模拟考试（二）", text(app.top(ExamCoverActivity.class), R.id.tv_topbar_title));
        // An exam no the server does not know ends in an error toast instead of a cover page.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exam_doexam\",\"options\":{\"constructParam\":{\"qv_no\":\"999\"}}}");
        app.settle();
        assertEquals("考试不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReviewMarksEachWrongPickOfAMultipleChoice() {
        AppDriver app = open("201");
        firstGroup(app.click(R.id.tv_right_bottom), "A", "A");
        // Only the navigation is needed here. The question returned is picked again below through
        // question(app, 0).
        thirdGroup(app);
        for (String key : new String[]{"A", "C"}) {
            tap(app, question(app, 0).findViewById(option(key)));
        }
        // The next button confirms the multiple-choice picks before handing in.
        frames(app.click(R.id.btn_next));
        handIn(app);
        confirm(app);
        frames(app.click(R.id.tv_left_bottom));
        View q5 = thirdGroup(app);
        // Options are told apart by the drawable resource each image was created from, read
        // through Robolectric's shadow. The picks A and C get different drawables.
        assertEquals(R.drawable.ddc_1, shadowOf(((ImageView) q5.findViewById(R.id.answer_a)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dc_3, shadowOf(((ImageView) q5.findViewById(R.id.answer_c)).getDrawable()).getCreatedFromResId());
    }

    /** Opens the answer sheet and the first question of its third group. */
    static View thirdGroup(AppDriver app) {
        // The top-right control opens the answer sheet as a dialog, whose group list is found
        // inside the dialog's window.
        app.click(R.id.ll_topbar_right);
        RecyclerView groups = firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EasyRecyclerView.class).getRecyclerView();
        // Child 2 of the RecyclerView is the third group's row only while it is laid out, because
        // a RecyclerView holds just the rows it shows.
        GridView third = (GridView) groups.getChildAt(2).findViewById(R.id.grid_question_number);
        third.performItemClick(third.getChildAt(0), 0, 0);
        frames(app.settle());
        // After the jump the shown fragment's child pager starts at the third group's first
        // question, so index 0 is that question.
        return question(app, 0);
    }

    /** The app started, the known user signed in, then exam no opened. */
    static AppDriver open(String no) {
        // Launches the app and passes its start screen.
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now);
        // Writing each path of the user's sign-in pools into Pdu.dp stands in for signing in
        // through the screens.
        JSONObject pools = Server.get().signInPools(Server.get().userByMobile("13800000001"));
        for (String path : pools.keySet()) {
            Pdu.dp.set(path, pools.get(path));
        }
        // no is pasted into the JSON text unescaped, so it must not contain quotes.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exam_doexam\",\"options\":{\"constructParam\":{\"qv_no\":\"" + no + "\"}}}");
        return frames(app.settle());
    }

    /** From the first group's cover, answers its two questions with a and b. */
    static ExamDoexamActivity firstGroup(AppDriver app, String a, String b) {
        ExamDoexamActivity exam = app.top(ExamDoexamActivity.class);
        // Fails unless the attempt is at the first group's cover, whose next button starts
        // answering.
        assertEquals("开始答题", text(exam, R.id.btn_next));
        frames(app.click(R.id.btn_next));
        tap(app, question(app, 0).findViewById(option(a)));
        tap(app, question(app, 1).findViewById(option(b)));
        return exam;
    }

    static int option(String key) {
        // Maps "A" to "D" onto the four option rows by position in "ABCD". Any other key gives
        // index -1 and an ArrayIndexOutOfBoundsException.
        return new int[]{R.id.linear_answer_a, R.id.linear_answer_b, R.id.linear_answer_c, R.id.linear_answer_d}["ABCD".indexOf(key)];
    }

    static Fragment shown(AppDriver app) {
        ViewPager pages = (ViewPager) app.top().findViewById(R.id.vp_content);
        // The fragment at the content pager's current position.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }

    /** Question i of the exam page shown. */
    static View question(AppDriver app, int i) {
        Fragment page = shown(app);
        // Both the exam and review parent fragments expose their question pager as vpChildContent.
        // Any other fragment type fails with a ClassCastException.
        ViewPager children = page instanceof ExamDoParentFragmentExer ? ((ExamDoParentFragmentExer) page).vpChildContent
                : ((ExamParseParentFragmentExer) page).vpChildContent;
        return ((ExerciseChildPagerAdapter) children.getAdapter()).getView(i);
    }

    /** Opens the answer sheet and taps its hand-in button. */
    static void handIn(AppDriver app) {
        app.click(R.id.ll_topbar_right);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The hand-in control is found by its exact text in the dialog. If it is missing, find
        // returns null and the click throws.
        find(sheet.getWindow().getDecorView(), "交卷").performClick();
        app.settle();
    }

    static String message() {
        // Gives null before any alert has been shown, otherwise the latest alert's message.
        return ShadowAlertDialog.getShownDialogs().isEmpty() ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void confirm(AppDriver app) {
        // Presses the positive button of the latest alert and waits for the resulting screens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(app.settle());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T firstOf(View root, Class<T> cls) {
        // Pre-order depth-first search: the root itself is tested before its children, and the
        // first match in child order wins. It returns null if nothing matches.
        if (cls.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View root, String text) {
        // contentEquals needs the whole text to match exactly, so a label with extra characters is
        // not found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JSONArray history() {
        // Stored attempts live under exams, then history, then user 1001, then exam 201, oldest
        // first.
        return Server.get().data.getJSONObject("exams").getJSONObject("history").getJSONObject("1001").getJSONArray("201");
    }
}
