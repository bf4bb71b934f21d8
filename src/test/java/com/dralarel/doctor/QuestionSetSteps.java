package com.dralarel.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import com.dralarel.doctor.units.user_webview.User_webview;

/** Steps for the tests of owned question sets, chapters, wrong questions and favourites. */
final class QuestionSetSteps {
    private QuestionSetSteps() {
    }

    /**
     * The owned set qs1's page from home: the menu item runs user_question_set, whose unit chooses
     * this page for an owner. That unit joins the build with the purchase guide it also opens; until
     * then the page is opened as the unit would open it.
     */
    static AppDriver ownedSet(AppDriver app) {
        try {
            Class.forName("com.dralarel.doctor.units.user_question_set.User_question_set");
            return MainScreen.tap(app, "历年真题");
        } catch (ClassNotFoundException e) {
            BaseUnit unit = new User_webview();
            unit.unitKey = "user_question_set";
            unit.constructParam = "{\"no\":\"qs1\",\"type\":true}";
            app.top().startActivityForResult(new Intent(app.top(), UserQuestionSetDetailActivity.class).putExtra("unit", unit), 1);
            return app.settle();
        }
    }

    /** Volume 102 from the app's start: q1006 and q1007 wrong (B), q1007 a favourite, q1008 right; then back. */
    static AppDriver answerVolume102(AppDriver app) {
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"102\"}}}");
        ExerciseSteps.frames(app.settle()).click(R.id.btn_next);
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 0).findViewById(R.id.linear_answer_b));
        ExerciseSteps.frames(app.click(R.id.btn_next));
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 1).findViewById(R.id.fl_favorite));
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 1).findViewById(R.id.linear_answer_b));
        ExerciseSteps.frames(app.click(R.id.btn_next));
        ExerciseSteps.tap(app, ExerciseSteps.question(app, 2).findViewById(R.id.linear_answer_a));
        return app.click(R.id.ll_topbar_Left);
    }

    /** Taps the view id nearest to the one showing text on the top page (the row's button). */
    static AppDriver tapNear(AppDriver app, String text, int id) {
        View view = MainScreen.find(app.top().getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        return ExerciseSteps.frames(app.settle());
    }

    /** Whether the view id near the one showing text is shown. */
    static boolean shownNear(AppDriver app, String text, int id) {
        View view = MainScreen.find(app.top().getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id).isShown();
    }

    /** The user's exercise record of a question. */
    static JSONObject record(String questionId) {
        return ExerciseSteps.exercises().getJSONObject("records").getJSONObject("1001").getJSONObject(questionId);
    }

    /** The first text of the question page shown. */
    static String question(AppDriver app) {
        return ((TextView) ExerciseSteps.question(app, 0).findViewById(R.id.tv_question_content)).getText().toString();
    }
}
