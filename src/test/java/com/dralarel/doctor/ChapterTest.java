/*
 * Robolectric tests that drive the chapter-practice page through the AppDriver, MainScreen and
 * QuestionSetSteps helpers and check what the screen, the local records and Pdu.dp show
 * afterwards. The first test opens an unlocked sub-chapter, answers one question and checks that
 * the counts at both the chapter and sub-chapter levels follow that answer. The second test opens
 * a locked chapter, which shows a web page instead of questions. It feeds the page's own link to
 * the WebView's client, picks a share channel, and then checks that the same adapter reports the
 * chapter unlocked and that its questions open.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.QuestionSetSteps.question;
import static com.dralarel.doctor.QuestionSetSteps.record;
import static com.dralarel.doctor.QuestionSetSteps.tapNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import com.dralarel.doctor.units.exer_chapter.page.ExerChapterActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.user_webview.page.UserWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Practise by chapter: the chapter tree with the user's counts, a locked chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest {
    @Test
    public void aChapterOpensItsQuestionsAndTheCountsFollowTheAnswers() {
        // Signs in with a fixed mobile and taps the chapter-practice entry. The screen then lists
        // its texts top to bottom: header, subject, and then each chapter with its done and wrong
        // counts.
        AppDriver app = MainScreen.tap(MainScreen.signedIn("13800000001"), "章节练习");
        // 内科学: its own 5 questions and one of each sub-chapter
        assertEquals(Arrays.asList("章节练习", "当前科目", "临床执业医师", "内科学", "已做：0/7", "错题：0", "外科学", "已做：0/1",
                "错题：0"), MainScreen.screen(app));
        ((ExpandableListView) app.top().findViewById(R.id.expand_list_view)).expandGroup(0);
        // tapNear clicks the fl_exercise of the row nearest the sub-chapter's text. btn_next is
        // then clicked on the page that opens so that its first question shows.
        tapNear(app.settle(), "呼吸系统疾病", R.id.fl_exercise).click(R.id.btn_next);
        assertEquals("慢性阻塞性肺疾病最重要的危险因素是", question(app));
        // Taps option B of question 0. The counts below show it was taken as wrong, because the
        // wrong count goes from 0 to 1.
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 0).findViewById(R.id.linear_answer_b));
        app.click(R.id.ll_topbar_Left);

        // Going back with the top bar's left button must land on the chapter page again, and this
        // list is read from there.
        app.top(ExerChapterActivity.class);
        // subList(3, 12) skips the three header texts. The parent chapter's done count goes from
        // 0/7 to 1/7 because the answered sub-chapter is one of its seven questions.
        assertEquals(Arrays.asList("内科学", "已做：1/7", "错题：1", "呼吸系统疾病", "已做：1/1", "错题：1", "心血管疾病", "已做：0/1",
                "错题：0"), MainScreen.screen(app).subList(3, 12));
        // The answer is kept twice: as wstatus on the question's record, and as the wrong counter
        // of chapter point pt11 in Pdu.dp.
        assertEquals(1, record("q1006").getIntValue("wstatus"));
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.pt11").getIntValue("wrong"));
    }

    @Test
    public void aLockedChapterOpensItsSharePageAndASuccessfulShareUnlocksIt() throws Exception {
        AppDriver app = MainScreen.tap(MainScreen.signedIn("13800000001"), "章节练习");
        ExpandableListView list = (ExpandableListView) app.top().findViewById(R.id.expand_list_view);
        ExerChapterExpandListAdapter chapters = (ExerChapterExpandListAdapter) list.getExpandableListAdapter();
        // Group 1 starts locked, and the same adapter object is checked again after the share to
        // see the change.
        assertTrue(chapters.getGroup(1).lock);
        list.expandGroup(1);
        // Tapping a child of the locked group opens the web page for chapter pt2 instead of its
        // questions.
        tapNear(app.settle(), "普外科", R.id.fl_exercise);
        assertEquals("pt2", app.top(UserWebviewActivity.class).cno);

        // the page's share link, tapped; then a channel
        WebView web = app.top().findViewById(R.id.webview);
        assertEquals("file:///android_asset/unlock.html", shadowOf(web).getLastLoadedUrl());
        Matcher link;
        // Reads the same asset the WebView loaded so that the test can take the link the page
        // offers; try-with-resources closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("unlock.html")) {
            link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
        }
        // find() takes the first href in the file.
        assertTrue(link.find());
        // Recording starts before the link is followed, so commands.get(0) is the share command
        // that the link sends.
        List<JSONObject> commands = MainScreen.recordCommands();
        // A true result means the app's client handles the link itself rather than letting the
        // WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals("我在做章节练习，一起来刷题吧", commands.get(0).getJSONObject("param").getJSONObject("options").getString("title"));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // settle lets the work posted by the channel choice run before the toast is read.
        app.settle();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        app.click(R.id.ll_topbar_Left).top(ExerChapterActivity.class);
        // Both the group and its first child read unlocked on the same adapter instance, so the
        // unlock changed the data already held by the list.
        assertFalse(chapters.getGroup(1).lock);
        assertFalse(chapters.getChild(1, 0).lock);
        tapNear(app, "外科学", R.id.fl_exercise).top(ExerDoexerciseActivity.class);
        assertEquals("急性阑尾炎最典型的症状是", question(app.click(R.id.btn_next)));
    }
}
