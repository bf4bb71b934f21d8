// Stand-in for the unserved Xinge push SDK: written from this app's callers (push is not rebuilt).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Push registration. There is no push service here: registerPush registers nothing and at once
 * answers onFail (code -1, "push is not available here"); the app only logs it and goes on.
 */
public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) callback.onFail(null, -1, "push is not available here");
    }

    /** Nothing to track without a push service. */
    public static void onActivityStoped(Activity activity) {
    }
}
