package com.dralarel.doctor;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import com.dralarel.server.Server;
import com.jude.easyrecyclerview.EasyRecyclerView;

/** Steps through the exercise pages for the exercise tests. */
final class ExerciseSteps {
    private ExerciseSteps() {
    }

    /** The app started to the portal, with the known user signed in (or a guest), then volume qvid opened. */
    static AppDriver open(String qvid, boolean member) {
        AppDriver app = AppDriver.launch().click(R.id.btn_go_now);
        if (member) {
            // The session the login page would set up: its token and p.user in the pools.
            JSONObject pools = Server.get().signInPools(Server.get().userByMobile("13800000001"));
            for (String path : pools.keySet()) {
                Pdu.dp.set(path, pools.get(path));
            }
        } else {
            app.click(R.id.tv_user_try);
        }
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"" + qvid + "\"}}}");
        return frames(app.settle());
    }

    /** Opens volume 101 and answers the first question wrongly (B; A is right). */
    static AppDriver firstQuestionWrong(boolean member) {
        AppDriver app = open("101", member).click(R.id.btn_next);
        return tap(app, question(app, 0).findViewById(R.id.linear_answer_b));
    }

    /** Answers volume 101's first group, the first question wrongly, the second rightly: the summary shows. */
    static AppDriver firstGroupDone(boolean member) {
        AppDriver app = frames(firstQuestionWrong(member).click(R.id.btn_next));
        return tap(app, question(app, 1).findViewById(R.id.linear_answer_c));
    }

    /** Lets the pagers finish their scrolling (the frames Robolectric does not draw). */
    static AppDriver frames(AppDriver app) {
        for (int i = 0; i < 30; i++) {
            computeScroll(app.top().getWindow().getDecorView());
            app.idleFor(16);
        }
        return app;
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static AppDriver tap(AppDriver app, View view) {
        view.performClick();
        return frames(app.settle());
    }

    static ExerDoexerciseActivity page(AppDriver app) {
        return app.top(ExerDoexerciseActivity.class);
    }

    /** The question pages of the page shown. */
    static ExerDoexerciseParentFragmentExer questions(AppDriver app) {
        ExerDoexerciseActivity page = page(app);
        return (ExerDoexerciseParentFragmentExer) ((FragmentPagerAdapter) page.vpContent.getAdapter()).getItem(page.curPagePos);
    }

    /** The view of the page shown (every page of the pager is built, so ids repeat across pages). */
    static View shown(AppDriver app) {
        ExerDoexerciseActivity page = page(app);
        return ((FragmentPagerAdapter) page.vpContent.getAdapter()).getItem(page.curPagePos).getView();
    }

    /** Question i of the page shown. */
    static View question(AppDriver app, int i) {
        return ((ExerciseChildPagerAdapter) questions(app).vpChildContent.getAdapter()).getView(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /** The row of a list (an EasyRecyclerView with id listId in root) whose view textId shows text. */
    static View row(View root, int listId, int textId, String text) {
        RecyclerView list = ((EasyRecyclerView) root.findViewById(listId)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View shown = row.findViewById(textId);
            if (shown instanceof TextView && text.contentEquals(((TextView) shown).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    static JSONObject exercises() {
        return Server.get().data.getJSONObject("exercises");
    }
}
