/*
 * Robolectric tests of the wrong-question and favourites pages, reached from the main screen of
 * the signed-in user 13800000001. Both tests rely on answerVolume102 to produce the wrong answers
 * and the favourite they inspect. They read the page's texts in order through MainScreen.screen
 * and open a chapter group with expandGroup. They also tap buttons beside a chapter with tapNear.
 * The wrongs test consolidates one question and checks its saved record.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.QuestionSetSteps.answerVolume102;
import static com.dralarel.doctor.QuestionSetSteps.question;
import static com.dralarel.doctor.QuestionSetSteps.record;
import static com.dralarel.doctor.QuestionSetSteps.shownNear;
import static com.dralarel.doctor.QuestionSetSteps.tapNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.dralarel.doctor.units.user_favorite.page.UserFavoriteActivity;
import com.dralarel.doctor.units.user_wrongs.page.UserWrongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My wrong questions and my favourites, by chapter. */
@RunWith(RobolectricTestRunner.class)
public class WrongsAndFavouritesTest {
    @Test
    public void wrongQuestionsShowByChapterAndAMasteredOneMovesToTheLeft() {
        // The last button of the home bar leads to the page listing 我的错题.
        AppDriver app = answerVolume102(MainScreen.signedIn("13800000001")).click(R.id.home_buttom_linear5);
        MainScreen.tap(app, "我的错题").top(UserWrongsActivity.class);
        // q1006 (呼吸系统疾病) and q1007 (心血管疾病) wrong; q1008 of 外科学 right
        assertEquals(Arrays.asList("我的错题", "当前科目", "临床执业医师", "内科学", "错题：2  已掌握：0"), MainScreen.screen(app));
        ((ExpandableListView) app.top().findViewById(R.id.expand_list_view)).expandGroup(0);
        // After expanding, items 5 to 12 are the two chapter rows, four texts each: name, 未掌握,
        // count, 题.
        assertEquals(Arrays.asList("呼吸系统疾病", "未掌握", "1", "题", "心血管疾病", "未掌握", "1", "题"),
                MainScreen.screen(app.settle()).subList(5, 13));

        // The consolidate button beside 呼吸系统疾病 opens that chapter's wrong questions.
        tapNear(app, "呼吸系统疾病", R.id.ll_wrong_right_consolidate);
        assertEquals("慢性阻塞性肺疾病最重要的危险因素是", question(app.click(R.id.btn_next)));
        // Tapping consolidate on the current question is expected to set its wstatus to 3.
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 0).findViewById(R.id.fl_consolidate));
        app.click(R.id.ll_topbar_Left).top(UserWrongsActivity.class);
        assertEquals(3, record("q1006").getIntValue("wstatus"));
        // Item 4 is the count line: the wrong count stays 2 while the mastered count becomes 1.
        assertEquals("错题：2  已掌握：1", MainScreen.screen(app).get(4));
        ((ExpandableListView) app.top().findViewById(R.id.expand_list_view)).expandGroup(0);
        // The chapter now shows its left consolidate area and no longer its right one.
        assertTrue(shownNear(app.settle(), "呼吸系统疾病", R.id.ll_wrong_left_consolidate));
        assertFalse(shownNear(app, "呼吸系统疾病", R.id.ll_wrong_right_consolidate));
        // The number right after the 已掌握 label is the chapter's mastered count.
        assertEquals("1", MainScreen.screen(app).get(MainScreen.screen(app).indexOf("已掌握") + 1));
    }

    @Test
    public void favouritesShowByChapterAndOpenTheirQuestions() {
        AppDriver app = MainScreen.signedIn("13800000001");
        ((ViewPager) app.top().findViewById(R.id.menu_viewpager)).setCurrentItem(1);
        MainScreen.tap(app.settle(), "我的收藏").top(UserFavoriteActivity.class);
        assertEquals("这个科目还没有收藏的题", MainScreen.screen(app).get(3));
        app.click(R.id.ll_topbar_Left);

        // Answering volume 102 is expected to leave one favourite, in 心血管疾病.
        answerVolume102(app);
        MainScreen.tap(app, "我的收藏");
        assertEquals(Arrays.asList("我的收藏", "当前科目", "临床执业医师", "内科学", "收藏：1"), MainScreen.screen(app));
        ((ExpandableListView) app.top().findViewById(R.id.expand_list_view)).expandGroup(0);
        assertEquals(Arrays.asList("心血管疾病", "1"), MainScreen.screen(app.settle()).subList(5, 7));
        tapNear(app, "心血管疾病", R.id.ll_note_count_area);
        assertEquals("急性心肌梗死早期最常见的死亡原因是", question(app.click(R.id.btn_next)));
    }
}
