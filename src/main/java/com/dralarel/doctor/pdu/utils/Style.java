package com.dralarel.doctor.pdu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.SkbApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's look: named colours (ARGB ints, replaced by reset() from the pool's c.style.colors and
 * the light or dark look), font sizes given in design pixels, and icon addresses.
 */
public class Style {
    public static int themeA1 = Color.parseColor("#2A8CE5");
    public static int themeA2 = Color.parseColor("#5AA8F0");
    public static int themeA3 = Color.parseColor("#E8F3FD");
    public static int themeA5 = Color.parseColor("#1E6FB8");
    public static int white1 = Color.parseColor("#FFFFFF");
    public static int black1 = Color.parseColor("#222222");
    public static int gray1 = Color.parseColor("#333333");
    public static int gray2 = Color.parseColor("#666666");
    public static int gray3 = Color.parseColor("#999999");
    public static int gray4 = Color.parseColor("#DDDDDD");
    public static int gray5 = Color.parseColor("#EEEEEE");
    public static int gray6 = Color.parseColor("#F7F7F7");
    public static int red1 = Color.parseColor("#E84C3D");
    public static int red2 = Color.parseColor("#FDECEA");
    public static int green1 = Color.parseColor("#2EAD5B");
    public static int green2 = Color.parseColor("#E6F6EC");
    public static int yellow1 = Color.parseColor("#F5A623");
    public static int blue1 = Color.parseColor("#3D7BE8");
    public static int blue2 = Color.parseColor("#E9F0FD");

    /** The colours that the dark look changes: their light and dark values are in res/values(-night)/colors.xml. */
    private static final String[] LOOK = {"white1", "black1", "gray1", "gray2", "gray3", "gray4", "gray5", "gray6"};

    /**
     * Takes the colours named in the pool's c.style.colors, e.g. {"themeA1": "#2A8CE5"}, and those of
     * the light look where it names none; in night mode (AppCompatDelegate) those of the dark look.
     */
    public void reset() {
        boolean dark = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        Context app = SkbApp.getmContext();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.uiMode = (dark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        Resources look = app.createConfigurationContext(config).getResources();
        JSONObject colors = new JSONObject();
        JSONObject pool = Pdu.dp.getJsonObject("c.style.colors");
        if (pool != null) {
            colors.putAll(pool);
        }
        for (String name : LOOK) {
            if (dark || !colors.containsKey(name)) {
                colors.put(name, "#" + Integer.toHexString(look.getColor(look.getIdentifier(name, "color", app.getPackageName()))));
            }
        }
        for (Field field : Style.class.getFields()) {
            String color = colors.getString(field.getName());
            if (Modifier.isStatic(field.getModifiers()) && !TextUtils.isEmpty(color)) {
                try {
                    field.setInt(null, Color.parseColor(color));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A text size in sp for a size in design pixels (the design is drawn at twice sp). */
    public int fontsize(int designPx, boolean bold) {
        return designPx / 2;
    }

    /** The address of the app's icon with this name. */
    public String icon(String name) {
        return Pdu.dp.str("{dp.c.res}/icon/" + name + ".png");
    }

    /** The address of an icon or image named in data: a full address, a path on the server, or an icon name. */
    public String iconStr(String ref) {
        if (TextUtils.isEmpty(ref)) {
            return "";
        }
        if (ref.contains("://")) {
            return ref;
        }
        return ref.startsWith("/") ? Pdu.dp.str("{dp.c.res}" + ref) : icon(ref);
    }
}
