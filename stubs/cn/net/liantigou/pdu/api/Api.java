// Stand-in for the unit framework's server call (cn.net.liantigou.pdu.api.Api): written from this
// app's callers. The app's backend cannot be had here, so request() hands (unitKey, action, param)
// to the in-process server stand-in (com.dralarel.server.Server) on a background thread, stores the
// pool changes its reply carries ("dp": {path: value}) in Pdu.dp, and calls back on the main thread.
package cn.net.liantigou.pdu.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dralarel.server.Server;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Api {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String param, ApiCallBack callBack) {
        this(unitKey, action, param, callBack, null);
    }

    /** activity: the page that asks; the reply reaches it through the callback. */
    public Api(String unitKey, String action, String param, ApiCallBack callBack, Activity activity) {
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
        this.callBack = callBack;
    }

    public void request() {
        final String token = Pdu.dp.get("l.token");
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                boolean updated = false;
                try {
                    reply = Server.get().request(unitKey, action, param, token);
                    JSONObject replyObj = JSON.parseObject(reply, Feature.OrderedField);
                    JSONObject dp = replyObj == null ? null : replyObj.getJSONObject("dp");
                    if (dp != null) {
                        for (Map.Entry<String, Object> e : dp.entrySet()) {
                            Pdu.dp.set(e.getKey(), e.getValue());
                        }
                        updated = !dp.isEmpty();
                    }
                } catch (RuntimeException e) {
                    deliver(null, false, e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                deliver(reply, updated, null);
            }
        });
    }

    private void deliver(final String reply, final boolean updated, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callBack.onError(error);
                } else {
                    callBack.onResponse(reply, updated);
                }
            }
        });
    }
}
