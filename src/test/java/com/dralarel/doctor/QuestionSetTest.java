/*
 * Robolectric tests of the owned question set qs1's detail page, reached through
 * QuestionSetSteps.ownedSet as user 13800000001, and of the server's reset and chapter actions.
 * The page is read as the flat list of texts MainScreen.screen returns, so asserts pick items by
 * index or by the text just before them. Popups, dialogs and started intents are reached through
 * Robolectric shadows, and commands the page runs are captured with MainScreen.recordCommands.
 * Answers and resets are checked in the server's records through QuestionSetSteps.record and in
 * the Pdu.dp pool.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.QuestionSetSteps.ownedSet;
import static com.dralarel.doctor.QuestionSetSteps.record;
import static com.dralarel.doctor.QuestionSetSteps.tapNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamCoverActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** An owned question set's page: progress, volumes and their options, exams, share, QQ group. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSetTest {
    @Test
    public void anOwnersAnswersInAVolumeChangeTheCountsAndResetClearsThem() {
        AppDriver app = ownedSet(MainScreen.signedIn("13800000001"));
        // Header before any answer: 0% completion, 0 of 8 questions done, 0 mastered of 0 wrong;
        // the two volumes hold 5 and 3 questions.
        assertEquals(Arrays.asList("临床历年真题", "逐题练习，错题巩固", "0", "%", "完成度", "0", "/8", "已做题数", "0", "/0",
                "已掌握/错题"), MainScreen.screen(app).subList(0, 11));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("心血管系统 练习一", "已做：0/5", "呼吸、心血管与普外 练习", "已做：0/3")));

        // the volume's exercise button: q1006 answered wrongly (B), then back
        tapNear(app, "呼吸、心血管与普外 练习", R.id.fl_exercise).click(R.id.btn_next);
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 0).findViewById(R.id.linear_answer_b));
        app.click(R.id.ll_topbar_Left);
        // 1 of 8 done: 12.5 rounded; none of the 1 wrong mastered
        assertEquals(Arrays.asList("13", "%", "完成度", "1", "/8", "已做题数", "0", "/1"), MainScreen.screen(app).subList(2, 10));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("已做：1/3", "已掌握：0/1")));

        // a tap on the volume offers its options; resetting asks first
        ExpandableListView list = (ExpandableListView) app.top().findViewById(R.id.elv_exer);
        // Position 1 is the second volume, the 3-question one whose qvid is 102.
        list.performItemClick(list.getChildAt(1), 1, 1);
        app.settle();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("呼吸、心血管与普外 练习", "开始练习", "重置进度"), MainScreen.texts(options.getContentView()));
        // The option row is found by its label inside the popup's erv_btn list.
        ExerciseSteps.row(options.getContentView(), R.id.erv_btn, R.id.tv_label, "重置进度").performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定清除这个练习的做题记录吗？", shadowOf(confirm).getTitle());
        // Reset runs only after the confirm dialog's positive button.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("已重置练习进度", ShadowToast.getTextOfLatestToast());
        // The reset clears q1006's answer and wrong status on the server and sets volume 102's
        // done count back to 0 in the pool.
        assertNull(record("q1006").getJSONObject("answer"));
        assertEquals(0, record("q1006").getIntValue("wstatus"));
        assertEquals(0, Pdu.dp.getJsonObject("p.user.process.exercise.question_set.102").getIntValue("done"));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("已做：0/3", "已掌握：0/0")));
    }

    @Test
    public void theOptionsExamsShareAndQqGroupRunTheirCommands() {
        AppDriver app = ownedSet(MainScreen.signedIn("13800000001"));
        List<JSONObject> commands = MainScreen.recordCommands();
        ExpandableListView list = (ExpandableListView) app.top().findViewById(R.id.elv_exer);
        // Position 0 is the first volume, qvid 101.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.settle();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ExerciseSteps.row(options.getContentView(), R.id.erv_btn, R.id.tv_label, "开始练习").performClick();
        ExerciseSteps.frames(app.settle());
        // "开始练习" opens the exercise for qvid 101 and closes the popup.
        assertEquals("exer_doexercise {\"qvid\":\"101\"}", MainScreen.lastOpened(commands));
        assertFalse(options.isShowing());
        // Finishing the exercise page returns to the set page before the next step.
        app.top(ExerDoexerciseActivity.class).finish();

        app.settle().click(R.id.ll_label_right);
        assertEquals("user_wrongs", MainScreen.lastOpened(commands));
        app.top().finish();

        app.settle().click(R.id.ll_top_right);
        AlertDialog channels = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The share dialog lists six channels; after item 1 the page shows "成功了", and the share
        // command's title names the set.
        assertEquals(6, channels.getListView().getAdapter().getCount());
        shadowOf(channels).clickOnItem(1);
        app.settle();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        assertEquals("我在练习临床历年真题，一起来刷题吧", commands.get(commands.size() - 1).getJSONObject("param")
                .getJSONObject("options").getString("title"));

        assertEquals("讨论组", ((TextView) app.top().findViewById(R.id.tv_head_right)).getText().toString());
        // the QQ app is there to take the group link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        app.top().findViewById(R.id.ll_head_right).performClick();
        Intent qq = shadowOf(app.top()).getNextStartedActivity();
        // The link ends with the URL-encoded "k=dralarel_qs1", the group key of this set.
        assertTrue(qq.getData().toString().endsWith("k%3Ddralarel_qs1"));

        // the exam tab: each exam with the user's result; its button opens it, a hand-in shows its score
        ((ViewPager) app.top().findViewById(R.id.vp_content)).setCurrentItem(1);
        app.settle();
        assertEquals("未参加", MainScreen.screen(app).get(MainScreen.screen(app).indexOf("心血管系统 模拟考试（一）") + 1));
        tapNear(app, "心血管系统 模拟考试（一）", R.id.fl_exercise);
        assertEquals("exam_doexam {\"qv_no\":\"201\"}", MainScreen.lastOpened(commands));
        // Answers the first group A and A, hands in and confirms; the exam's result (1.0 points)
        // then shows on the set page.
        ExamTest.firstGroup(app.click(R.id.tv_right_bottom), "A", "A");
        ExamTest.handIn(app);
        ExamTest.confirm(app);
        app.top(ExamCoverActivity.class).onBackPressed();
        app.settle().top(UserQuestionSetDetailActivity.class);
        assertEquals("得分：1.0分", MainScreen.screen(app).get(MainScreen.screen(app).indexOf("心血管系统 模拟考试（一）") + 1));
    }

    @Test
    public void resetIsRefusedForAVolumeOfASetNotOwnedAndNobodyGetsResetOrChapterVolumes() {
        MainScreen.guest();
        // The guest has a token but does not own the set, so resetting its volume is refused as
        // "练习不存在".
        JSONObject reply = JSONObject.parseObject(Server.get().request("user_question_set", "reset_data", "{\"qvid\":\"101\"}",
                Pdu.dp.get("l.token")));
        assertEquals("练习不存在", reply.getJSONObject("rt").getJSONObject("d").getString("msg"));
        for (String[] action : new String[][]{{"user_question_set", "reset_data"}, {"exer_chapter", "get_volumes"}}) {
            // With the token "none" both actions are refused before anything else is checked.
            JSONObject nobody = JSONObject.parseObject(Server.get().request(action[0], action[1], "{\"qvid\":\"101\"}", "none"));
            assertEquals("请先登录", nobody.getJSONObject("rt").getJSONObject("d").getString("msg"));
        }
    }
}
