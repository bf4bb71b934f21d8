package com.dralarel.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

/** Helpers for the main screen's tests: getting there, reading the screen, seeing the commands run. */
final class MainScreen {
    private MainScreen() {
    }

    /** A guest from the start into home. */
    static AppDriver guest() {
        return AppDriver.launch().click(R.id.btn_go_now).click(R.id.tv_user_try);
    }

    /** A new process whose local store holds a session of the user with this mobile: the start goes home. */
    static AppDriver signedIn(String mobile) {
        AppDriver.newProcess();
        String token = Server.get().signIn(Server.get().userByMobile(mobile));
        localStore().putString("l", new JSONObject().fluentPut("token", token).toJSONString()).commit();
        return AppDriver.startApp().click(R.id.btn_go_now);
    }

    static SharedPreferences.Editor localStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pdu_dp", Context.MODE_PRIVATE).edit();
    }

    /** From now on each command the app runs is also kept, as {cmdType, param}. */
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

    /** The unitKey and constructParam of the last command, e.g. "user_course {"no":"c101"}". */
    static String lastOpened(List<JSONObject> commands) {
        JSONObject param = commands.get(commands.size() - 1).getJSONObject("param");
        JSONObject options = param.getJSONObject("options");
        Object cp = options == null ? null : options.get("constructParam");
        return param.getString("unitKey") + (cp == null ? "" : " " + JSON.toJSONString(cp));
    }

    /** The shown text views under view, in order. */
    private static void shown(View view, List<TextView> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add((TextView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        shown(root, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first shown view with this text under root, or null. */
    static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        shown(root, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the one showing text on the top page. */
    static AppDriver tap(AppDriver app, String text) {
        View view = find(app.top().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return app.settle();
    }

    static List<String> screen(AppDriver app) {
        return texts(app.top().getWindow().getDecorView());
    }
}
