// Stand-in for the unserved umeng share SDK: written from this app's callers (sign-in/share services are not rebuilt).
package com.umeng.socialize;

import android.content.Context;

/** The app-wide share entry point; there is nothing to set up without the share services. */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }
}
