package com.dralarel.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.cmd.Cmd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.server.Server;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the tests of the main screen: getting there, finding shown texts, seeing commands run. */
final class MainScreen {
    static final int[] TABS = {R.id.home_buttom_linear1, R.id.home_buttom_linear2, R.id.home_buttom_linear3,
            R.id.home_buttom_linear4, R.id.home_buttom_linear5};

    private MainScreen() {
    }

    /** A guest from the start into home. */
    static AppDriver guest() {
        return AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
    }

    /** A new process whose local store holds the session of the user with this mobile; the start goes home. */
    static AppDriver signedIn(String mobile) {
        AppDriver.newProcess();
        String token = Server.get().signIn(Server.get().userByMobile(mobile));
        localStore().putString("l", new JSONObject().fluentPut("token", token).toJSONString()).commit();
        return AppDriver.startApp().click(R.id.btn_go_now);
    }

    static android.content.SharedPreferences.Editor localStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pdu_dp", Context.MODE_PRIVATE).edit();
    }

    /** From now on every command the app runs is also kept, as {cmdType, param}. */
    static List<JSONObject> recordCommands() {
        final List<JSONObject> commands = new ArrayList<>();
        Pdu.cmd = new Cmd() {
            @Override
            public void run(Activity activity, String cmdType, String param) {
                commands.add(new JSONObject().fluentPut("cmdType", cmdType)
                        .fluentPut("param", param == null || param.isEmpty() ? new JSONObject() : JSON.parseObject(param)));
                super.run(activity, cmdType, param);
            }
        };
        return commands;
    }

    /** The last command run: its unitKey and options.constructParam, e.g. "user_course {"no":"c101"}". */
    static String lastOpened(List<JSONObject> commands) {
        JSONObject param = commands.get(commands.size() - 1).getJSONObject("param");
        JSONObject options = param.getJSONObject("options");
        Object cp = options == null ? null : options.get("constructParam");
        return param.getString("unitKey") + (cp == null ? "" : " " + JSON.toJSONString(cp));
    }

    /** The shown texts under root, in order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view with this text under root, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (the nearest clickable view) showing this text on the top page. */
    static AppDriver tap(AppDriver app, String text) {
        View view = find(app.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + app.top().getClass().getSimpleName());
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return app.settle();
    }

    /** The texts shown on the top page. */
    static List<String> screen(AppDriver app) {
        return texts(app.top().getWindow().getDecorView());
    }
}
