package com.dralarel.doctor;

import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.server.Server;

import java.util.List;

/** Helpers for the purchase guides' tests. */
final class GuideSteps {
    private GuideSteps() {
    }

    /**
     * Starts the app with a session of the user with this mobile, in the process as it is (so that
     * a test may change the server's state first): the start goes home.
     */
    static AppDriver signedIn(String mobile) {
        String token = Server.get().signIn(Server.get().userByMobile(mobile));
        MainScreen.localStore().putString("l", new JSONObject().fluentPut("token", token).toJSONString()).commit();
        return AppDriver.startApp().click(R.id.btn_go_now);
    }

    /** The unitKey and constructParam of the last command that opened unitKey, as MainScreen.lastOpened. */
    static String opened(List<JSONObject> commands, String unitKey) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            JSONObject param = commands.get(i).getJSONObject("param");
            if (unitKey.equals(param.getString("unitKey"))) {
                return MainScreen.lastOpened(commands.subList(0, i + 1));
            }
        }
        return null;
    }

    /** The server's record of the user signed in on the app. */
    static JSONObject user() {
        return Server.get().userById(Pdu.dp.get("p.user.id"));
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /** Taps the nearest clickable view around the one showing text under root (e.g. a pop-up's list). */
    static void tapIn(View root, String text) {
        View view = MainScreen.find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
