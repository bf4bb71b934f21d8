/*
 * Sets up multidex, initialises the Umeng share API and exposes the application context and a
 * main-thread Handler through static fields.
 */
package com.dralarel.doctor;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.dralarel.doctor.pdu.utils.Style;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.socialize.UMShareAPI;

public class SkbApp extends MultiDexApplication {
    public static String imageDownPath;
    private static Context mContext;
    public static Style style;
    public static Handler mainHandler;
    public static RefWatcher refWatcher;
    public static int area3_lastPosition = -1;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getmContext() {
        return mContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //友盟分享初始化
        UMShareAPI.get(this);
        mContext = this;
        // Built in onCreate, which runs on the main thread, so this Handler posts to the main
        // looper.
        mainHandler = new Handler();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
