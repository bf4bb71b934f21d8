/*
 * Drives the exercise unit end to end under Robolectric: each test launches the app through
 * ExerciseSteps (as a guest or a member, sometimes with the first group already answered), taps
 * answer rows and the bottom button, then checks the question pagers, the explanation pages and
 * the in-process server's records. Pager positions are read only after ExerciseSteps.frames has
 * run extra scroll frames, because the child and parent pagers move by scrolling. Two tests reopen
 * the unit with "openUnit" in the same process, once to check resumed progress and once to check
 * that an unknown volume is refused.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.ExerciseSteps.exercises;
import static com.dralarel.doctor.ExerciseSteps.firstGroupDone;
import static com.dralarel.doctor.ExerciseSteps.frames;
import static com.dralarel.doctor.ExerciseSteps.open;
import static com.dralarel.doctor.ExerciseSteps.page;
import static com.dralarel.doctor.ExerciseSteps.question;
import static com.dralarel.doctor.ExerciseSteps.questions;
import static com.dralarel.doctor.ExerciseSteps.shown;
import static com.dralarel.doctor.ExerciseSteps.tap;
import static com.dralarel.doctor.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerParseActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;
import com.dralarel.doctor.units.portal.page.PortalActivity;
import com.dralarel.doctor.widgets.DraweeSpan;
import com.dralarel.doctor.widgets.DraweeTextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Doing exercises and reviewing the explanations. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Test
    public void aGuestAnswersAGroupOneWrongOneRightAndTheSummaryAndTheServerHaveTheResult() {
        // Volume 101 opens on an intro page whose button starts the questions, so the first
        // btn_next click below brings up question 1.
        AppDriver app = open("101", false);
        ExerDoexerciseActivity page = page(app);
        assertEquals("心血管系统 练习一", text(page, R.id.tv_topbar_title));
        assertEquals("开始做题", text(page, R.id.btn_next));
        app.click(R.id.btn_next);
        View q1 = question(app, 0);
        assertEquals("正常成人安静时的心率范围是", text(q1, R.id.tv_question_content));
        assertEquals("1", text(q1, R.id.tv_current_pos));
        assertEquals("查看解析", text(page, R.id.btn_next));
        // The share command is read at index 0 after the tap, so the recording has to start just
        // before it.
        List<JSONObject> commands = MainScreen.recordCommands();
        tap(app, q1.findViewById(R.id.fl_share));
        assertEquals("https://www.dralarel.com/question?no=q1001",
                commands.get(0).getJSONObject("param").getJSONObject("options").getString("shareUrl"));

        // A wrong pick (B, while A is right) grades at once: the explanation bar opens, the other
        // options are disabled, B gets the wrong icon and A the right one, and the child pager
        // stays on question 0 until next is pressed.
        tap(app, q1.findViewById(R.id.linear_answer_b));
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("A", text(q1, R.id.tv_correct_answer));
        assertEquals("B", text(q1, R.id.tv_your_answer));
        assertFalse(q1.findViewById(R.id.linear_answer_c).isEnabled());
        assertEquals(R.drawable.w_2, shadowOf(((ImageView) q1.findViewById(R.id.answer_b)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.r_1, shadowOf(((ImageView) q1.findViewById(R.id.answer_a)).getDrawable()).getCreatedFromResId());
        assertEquals(0, questions(app).curChildPagerPos);
        assertEquals("下一题", text(page, R.id.btn_next));

        // frames lets the child pager finish scrolling before curChildPagerPos is read.
        frames(app.click(R.id.btn_next));
        assertEquals(1, questions(app).curChildPagerPos);
        // A right answer to the group's last question turns to its summary.
        tap(app, question(app, 1).findViewById(R.id.linear_answer_c));
        // shown reads the current outer page, here the group summary; ids repeat across the built
        // pages, so looking them up on the activity could hit another page.
        View summary = shown(app);
        assertEquals("第一组答题完成", text(summary, R.id.tv_top_title));
        assertEquals("1", text(summary, R.id.tv_answer_correct));
        assertEquals("/2道", text(summary, R.id.tv_answer_sum));
        // 1 right out of 2 answered gives the 50 shown as the rate.
        assertEquals("50", text(summary, R.id.tv_correct));
        assertTrue(summary.findViewById(R.id.ll_parse_left).isEnabled());
        GridView grid = (GridView) summary.findViewById(R.id.grid_question_number);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("下一组", text(page, R.id.btn_next));

        // Records are keyed by the session's user id read from the pool. In each record, a holds
        // the chosen letter and r is 1 when right and 0 when wrong; the wrong question also
        // carries wstatus 1.
        JSONObject records = exercises().getJSONObject("records").getJSONObject(Pdu.dp.get("p.user.id"));
        assertEquals("B", records.getJSONObject("q1001").getJSONObject("answer").getString("a"));
        assertEquals(0, records.getJSONObject("q1001").getJSONObject("answer").getIntValue("r"));
        assertEquals(1, records.getJSONObject("q1001").getIntValue("wstatus"));
        assertEquals(1, records.getJSONObject("q1002").getJSONObject("answer").getIntValue("r"));
        // Volume 101 has 5 questions in all; after this group the progress node in the pool shows
        // 2 done and 1 wrong.
        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.question_set.101");
        assertEquals(5, progress.getIntValue("questiontotal"));
        assertEquals(2, progress.getIntValue("done"));
        assertEquals(1, progress.getIntValue("wrong"));
    }

    @Test
    public void theWrongAnalysisShowsTheWrongQuestionWithBothAnswersAndTheExplanation() {
        AppDriver app = firstGroupDone(false);
        // The wrong-only analysis lists just q1001: one parent page holding one question, while
        // tv_sum_pos still shows the group's size of 2.
        frames(app.click(R.id.ll_parse_left));
        ExerParseActivity parse = app.top(ExerParseActivity.class);
        assertEquals("错题解析", text(parse, R.id.tv_topbar_title));
        ViewPager pages = (ViewPager) parse.findViewById(R.id.vp_content);
        assertEquals(1, pages.getAdapter().getCount());
        ExerParseDoexerciseParentFragment fragment = (ExerParseDoexerciseParentFragment) ((ExerciseParsePagerAdapter) pages.getAdapter()).getItem(0);
        ExerciseChildPagerAdapter questions = (ExerciseChildPagerAdapter) fragment.vpChildContent.getAdapter();
        assertEquals(1, questions.getCount());
        View q = questions.getView(0);
        assertEquals("正常成人安静时的心率范围是", text(q, R.id.tv_question_content));
        assertEquals("B", text(q, R.id.tv_your_answer));
        assertEquals("A", text(q, R.id.tv_correct_answer));
        assertEquals("正常成人安静时心率为60～100次/分，低于60次/分为窦性心动过缓，高于100次/分为窦性心动过速。", text(q, R.id.tv_parseman_content));
        assertEquals("1", text(q, R.id.tv_current_pos));
        assertEquals("/2", text(q, R.id.tv_sum_pos));

        // The top-left back control leaves the explanations and returns to the exercise page.
        app.click(R.id.ll_topbar_Left);
        assertEquals(ExerDoexerciseActivity.class, app.top().getClass());
    }

    @Test
    public void aNumberOfTheAnswerGridOpensAllExplanationsAtThatQuestion() {
        // Grid position 1 is the group's second question; clicking it opens all explanations with
        // the child pager already on index 1.
        AppDriver app = firstGroupDone(false);
        GridView grid = (GridView) shown(app).findViewById(R.id.grid_question_number);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        frames(app.settle());
        ExerParseActivity parse = app.top(ExerParseActivity.class);
        assertEquals("全部解析", text(parse, R.id.tv_topbar_title));
        ViewPager pages = (ViewPager) parse.findViewById(R.id.vp_content);
        ExerParseDoexerciseParentFragment fragment = (ExerParseDoexerciseParentFragment) ((ExerciseParsePagerAdapter) pages.getAdapter()).getItem(0);
        assertEquals(1, fragment.vpChildContent.getCurrentItem());
        View q = ((ExerciseChildPagerAdapter) fragment.vpChildContent.getAdapter()).getView(1);
        assertEquals("心脏的正常起搏点是", text(q, R.id.tv_question_content));
    }

    @Test
    public void aMultipleChoiceIsGradedWhenCompletedKeepingItsFavouriteAndAMaterialPagesPictureOpensLarge() {
        // A member this time; after the summary the next click moves to the second group, whose
        // first question is multiple choice.
        AppDriver app = firstGroupDone(true).click(R.id.btn_next);
        View q3 = question(app, 0);
        assertEquals("多选题", text(q3, R.id.tv_question_type));
        // a favourite set before the choice is complete is kept
        for (int id : new int[]{R.id.fl_favorite, R.id.linear_answer_d, R.id.linear_answer_a, R.id.linear_answer_b}) {
            tap(app, q3.findViewById(id));
        }
        // After the choices the button changes to complete the choice; grading waits for that
        // click, so the answer is not shown before it.
        assertEquals("选择完成", text(page(app), R.id.btn_next));
        frames(app.click(R.id.btn_next));
        // Tapped D, A, B, but the answer shows in letter order.
        assertEquals("A、B、D", text(q3, R.id.tv_your_answer));
        // Status 1 for this graded-right choice, against 2 for a question whose explanation was
        // shown unanswered in the last test.
        assertEquals(1, page(app).questionsData.get(1).questionListInfo.get(0).answerStatusCode);
        assertTrue(page(app).setIsfavorite("q1003"));

        // A right answer moved on to the page of the two questions on the case.
        View material = shown(app).findViewById(R.id.fl_material_container);
        // The right answer moved on to a page with a material block: the case text sits above the
        // questions that belong to it.
        assertEquals(View.VISIBLE, material.getVisibility());
        assertEquals("患者，男，58岁。活动后胸骨后压榨样疼痛3个月，每次持续3～5分钟，休息后缓解。", text(material, R.id.tv_material_content));
        DraweeTextView content = (DraweeTextView) question(app, 1).findViewById(R.id.tv_question_content);
        Spanned text = (Spanned) content.getText();
        DraweeSpan picture = text.getSpans(0, text.length(), DraweeSpan.class)[0];
        Layout layout = content.getLayout();
        int start = text.getSpanStart(picture);
        // The tap point lands inside the picture: x is the total left padding plus the span
        // start's horizontal offset plus 5 px, and y is the top padding plus that line's baseline
        // minus 5 px.
        float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(start) + 5;
        float y = content.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(start)) - 5;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart make a tap for the text view's span handling.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
        BigImagePreviewActivity preview = app.top(BigImagePreviewActivity.class);
        // The preview page receives the picture's address in the imageUrl extra.
        assertEquals("file:///android_asset/img/logo.png", preview.getIntent().getStringExtra("imageUrl"));
    }

    @Test
    public void aMembersFavouriteReachesTheServerOnLeavingAndReopeningResumesAtTheFirstUnansweredQuestion() {
        // A member favourites question 1 first and then answers it rightly with A.
        AppDriver app = open("101", true).click(R.id.btn_next);
        View q1 = question(app, 0);
        tap(app, q1.findViewById(R.id.fl_favorite));
        tap(app, q1.findViewById(R.id.linear_answer_a));
        // The server record is checked only after leaving for the portal, because the favourite is
        // only expected there once the page is left.
        app.click(R.id.ll_topbar_Left);
        app.top(PortalActivity.class);
        // Member records live under user id 1001.
        JSONObject record = exercises().getJSONObject("records").getJSONObject("1001").getJSONObject("q1001");
        assertTrue(record.getBooleanValue("favorite"));
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.question_set.101").getIntValue("favorited"));

        // Reopening in the same process resumes at outer page 1, the group that holds q1001 and
        // the first unanswered question.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"101\"}}}");
        frames(app.settle());
        assertEquals(1, page(app).curPagePos);
        q1 = question(app, 0);
        // q1001 still shows its explanation, keeps its options locked and keeps its favourite.
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertFalse(q1.findViewById(R.id.linear_answer_b).isEnabled());
        assertEquals("下一题", text(page(app), R.id.btn_next));
        assertTrue(page(app).setIsfavorite("q1001"));
    }

    @Test
    public void showingTheExplanationUnansweredCountsAsWrongAndAnUnknownVolumeIsRefused() {
        // The second click shows the explanation without picking an answer, which counts as "don't
        // know" with status 2.
        AppDriver app = open("101", false).click(R.id.btn_next).click(R.id.btn_next);
        View q1 = question(app, 0);
        assertEquals("不会", text(q1, R.id.tv_your_answer));
        assertEquals(2, page(app).questionsData.get(0).questionListInfo.get(0).answerStatusCode);

        app.click(R.id.ll_topbar_Left);
        // Volume 999 does not exist, so only a toast appears.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"999\"}}}");
        app.settle();
        assertEquals("练习不存在", ShadowToast.getTextOfLatestToast());
    }
}
