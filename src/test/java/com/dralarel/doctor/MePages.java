package com.dralarel.doctor;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoActivity;
import com.dralarel.server.Server;

import java.util.concurrent.Callable;

/** Helpers for the tests of the pages the Me tab opens. */
final class MePages {
    static final String MOBILE = "13800000001";

    private MePages() {
    }

    /** The signed-in user from the start on the Me tab. */
    static AppDriver meTab() {
        return MainScreen.signedIn(MOBILE).click(R.id.home_buttom_linear5);
    }

    /** The signed-in user's profile page, opened from the Me tab's header. */
    static AppDriver profile() {
        AppDriver app = meTab().click(R.id.ll_user_intro);
        app.top(UserCenterInfoActivity.class);
        return app;
    }

    /** Types text into the field id of the top page. */
    static AppDriver type(AppDriver app, int id, String text) {
        ((EditText) app.top().findViewById(id)).setText(text);
        return app.settle();
    }

    /** The user of the server stand-in with this id. */
    static JSONObject user(String id) {
        return Server.get().userById(id);
    }

    /** Lets the page's own worker threads (crop, upload) end, settling in between. */
    static AppDriver await(AppDriver app, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            app.settle();
        }
        if (!done.call()) {
            throw new AssertionError("the page did not finish its work");
        }
        return app;
    }
}
