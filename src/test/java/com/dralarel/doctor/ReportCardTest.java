/*
 * Robolectric tests of the report card's figures and of the server actions behind them. chapter
 * reads the chapter progress of user 13800000001 from the server's record at each call, so it
 * shows answers given just before. The first test answers two questions in the app, checks the
 * server counts, then opens the report card, polls until its figures have loaded, and checks each
 * figure and what each area opens. The second test works on the server alone: the same question
 * answered twice counts once, watched seconds add up to minutes, and a request without a session
 * is refused.
 */
package com.dralarel.doctor;

import static com.dralarel.doctor.ExerciseSteps.frames;
import static com.dralarel.doctor.ExerciseSteps.question;
import static com.dralarel.doctor.ExerciseSteps.row;
import static com.dralarel.doctor.ExerciseSteps.tap;
import static com.dralarel.doctor.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.user_portfolio.model.ExerciseProgressBean;
import com.dralarel.doctor.units.user_portfolio.page.UserPortfolioActivity;
import com.dralarel.doctor.widgets.DonutProgress;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

/** The report card: study days, questions done, video time, practice progress, my courses. */
@RunWith(RobolectricTestRunner.class)
public class ReportCardTest {

    /**
     * path is "subject" or "point", the grouping whose counts are read.
     */
    private static JSONObject chapter(String path) {
        return Server.get().userByMobile("13800000001").getJSONObject("process").getJSONObject("exercise")
                .getJSONObject("chapter").getJSONObject(path);
    }

    @Test
    public void theFiguresFollowTheAnswersGivenAndEachAreaOpensItsUnit() throws Exception {
        AppDriver app = MainScreen.signedIn("13800000001");
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"101\"}}}");
        frames(app.settle()).click(R.id.btn_next);
        // Answer B on the first question and C on the second are the answers that make q1001 wrong
        // and q1002 right.
        tap(app, question(app, 0).findViewById(R.id.linear_answer_b));
        frames(app.click(R.id.btn_next));
        tap(app, question(app, 1).findViewById(R.id.linear_answer_c));
        app.click(R.id.ll_topbar_Left).top(MainPage.class);
        // q1001 wrong and q1002 right, both of chapter pt1 of subject_lc_zy (110 done before)
        assertEquals(112, chapter("subject").getJSONObject("subject_lc_zy").getIntValue("done"));
        assertEquals(2, chapter("point").getJSONObject("pt1").getIntValue("done"));
        assertEquals(1, chapter("point").getJSONObject("pt1").getIntValue("wrong"));

        // The dash view on the main page opens the report card.
        UserPortfolioActivity page = app.click(R.id.dash_view).top(UserPortfolioActivity.class);
        GridView grid = (GridView) page.findViewById(R.id.grid_progress);
        // the page works its figures out on background threads
        for (int i = 0; i < 200 && (text(page, R.id.tv_questions1).startsWith("--") || grid.getAdapter().getCount() == 0
                || ((EasyRecyclerView) page.findViewById(R.id.erv_course)).getRecyclerView().getChildCount() == 0); i++) {
            Thread.sleep(10);
            app.settle();
        }
        long registered = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01").getTime();
        // Days since registration, rounded up: 10.2 days gives 11; the date is parsed in the
        // default time zone.
        long days = (long) Math.ceil((System.currentTimeMillis() - registered) / 86400000.0);
        assertEquals(days + "天", text(page, R.id.tv_days1));
        // 2 of the owned question set's volume 101, 112 of the chapters
        assertEquals("114题", text(page, R.id.tv_questions1));
        // 2700 s + 1920 s of viewing
        assertEquals("77分钟", text(page, R.id.tv_times1));
        String[] labels = {"章节练习", "错题巩固", "临床历年真题"};
        int[] progress = {9, 0, 25}; // 112 of 1200, 0 mastered of 1 wrong, 2 of 8
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((ExerciseProgressBean) grid.getAdapter().getItem(i)).label);
            // Each cell is built from the adapter, so it is checked even if it is not on screen.
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) cell.findViewById(R.id.tv_label)).getText().toString());
            assertEquals(progress[i], ((DonutProgress) cell.findViewById(R.id.donut_progress)).getProgress());
        }
        android.view.View course = row(page.getWindow().getDecorView(), R.id.erv_course, R.id.title, "临床执业医师精讲班");
        assertEquals("已购买", text(course, R.id.tv_price));

        List<JSONObject> commands = MainScreen.recordCommands();
        String[] opened = {"exer_chapter", "user_wrongs", "user_question_set {\"no\":\"qs1\"}"};
        for (int i = 0; i < 3; i++) {
            // The click needs only the position; cells 0 to 2 open the chapter exercise, the wrong
            // questions and set qs1.
            grid.performItemClick(null, i, i);
            app.settle();
            assertEquals(opened[i], MainScreen.lastOpened(commands));
        }
        course.performClick();
        app.settle();
        assertEquals("user_course {\"no\":\"c101\"}", MainScreen.lastOpened(commands));
        // The top bar's middle opens the subject choice.
        page.findViewById(R.id.fl_topbar_middle).performClick();
        app.settle();
        assertEquals("user_subject", MainScreen.lastOpened(commands));
    }

    @Test
    public void aQuestionCountsOnceAndVideoTimeCountsWhatWasWatched() {
        AppDriver.newProcess();
        Server server = Server.get();
        // Signs in on the server directly and returns the token used by the requests below.
        String token = server.signIn(server.userByMobile("13800000001"));
        String answer = "{\"qvid\":\"101\",\"answers\":{\"q1003\":{\"answer\":{\"a\":\"A,B\"}}}}";
        server.request("exer_doexercise", "submit_answer", answer, token);
        // The second answer is to q1003 again, so the subject's done count rises once, from 110 to
        // 111, and pt1's from 0 to 1.
        server.request("exer_doexercise", "submit_answer", answer.replace("A,B", "A,B,D"), token);
        assertEquals(111, chapter("subject").getJSONObject("subject_lc_zy").getIntValue("done"));
        assertEquals(1, chapter("point").getJSONObject("pt1").getIntValue("done"));
        // two minutes watched in the player count: 2700 s + 1920 s + 120 s
        server.request("user_course_live", "submit_look_time", "{\"id\":\"2002\",\"seconds\":120}", token);
        // 2700 + 1920 + 120 = 4740 s, that is 79 minutes.
        assertEquals(79, JSONObject.parseObject(server.request("user_portfolio", "get_vod_times", "", token))
                .getJSONObject("rt").getJSONObject("d").getJSONObject("data").getIntValue("times"));

        assertEquals("请先登录", JSONObject.parseObject(server.request("user_portfolio", "get_vod_times", "", "none"))
                .getJSONObject("rt").getJSONObject("d").getString("msg"));
        // a user who has watched nothing: 0 minutes
        String guest = server.signIn(server.addUser(new JSONObject()));
        assertEquals(0, JSONObject.parseObject(server.request("user_portfolio", "get_vod_times", "", guest))
                .getJSONObject("rt").getJSONObject("d").getJSONObject("data").getIntValue("times"));
    }
}
