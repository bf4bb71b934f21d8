package com.dralarel.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.dralarel.doctor.SkbApp;

/**
 * Screen size in pixels, and the dark mode kept as "isDark" in the "config" preferences.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Stores isDark and switches the app's night mode, redrawing this page if it must. */
    public static void setDarkMode(Activity activity, boolean isDark) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", isDark).apply();
        useDarkMode(isDark);
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().applyDayNight();
        }
    }

    /** Switches the app's night mode, and the colours its pages take from Style, to the dark or the light look. */
    public static void useDarkMode(boolean isDark) {
        AppCompatDelegate.setDefaultNightMode(isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        SkbApp.style.reset();
    }
}
