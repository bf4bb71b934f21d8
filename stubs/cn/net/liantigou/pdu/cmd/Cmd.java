// Stand-in for the unit framework's command runner (Pdu.cmd): written from this app's callers.
// Commands: openUnit {unitKey, options{constructParam, construct, unitData}, action}, closeUnit
// {action}, native {action: a page's public method name(Activity)} and openWidget {widget, options}.
// Units are found by name: unit key "user_login" is the class <app package>.units.user_login.User_login.
package cn.net.liantigou.pdu.cmd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

public class Cmd {
    /** Result code of a page closed by closeUnit (the app's Config.CLOSE_UNIT_CODE). */
    public static final int CLOSE_UNIT_CODE = 4;
    private static final String TAG = "Pdu.cmd";
    private static final String[] SHARE_CHANNELS = {"微博", "微信", "朋友圈", "微信收藏", "QQ", "QQ空间"};

    public void run(Activity activity, String cmdType, String param) {
        if (activity == null || TextUtils.isEmpty(cmdType)) {
            return;
        }
        JSONObject p = parse(param);
        try {
            switch (cmdType) {
                case "openUnit":
                    openUnit(activity, p);
                    break;
                case "closeUnit":
                    Intent data = new Intent().putExtra("action", p.getString("action")).putExtra("param", param);
                    activity.setResult(CLOSE_UNIT_CODE, data);
                    activity.finish();
                    break;
                case "native":
                    Method method = activity.getClass().getMethod(p.getString("action"), Activity.class);
                    method.invoke(activity, activity);
                    break;
                case "openWidget":
                    if ("share_page".equals(p.getString("widget"))) {
                        sharePage(activity, p.getJSONObject("options"));
                    }
                    break;
                default:
                    Log.w(TAG, "unknown command " + cmdType);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cmdType + " " + param, e);
        }
    }

    /** The unit class of a unit key, or null when the app has none. */
    private static Class<?> unitClass(Activity activity, String unitKey) {
        if (TextUtils.isEmpty(unitKey)) {
            return null;
        }
        String name = activity.getApplicationContext().getPackageName() + ".units." + unitKey + "."
                + Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1);
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void openUnit(Activity activity, JSONObject p) throws ReflectiveOperationException {
        String unitKey = p.getString("unitKey");
        Class<?> cls = unitClass(activity, unitKey);
        if (cls == null) {
            Toast.makeText(activity, "Unit not available: " + unitKey, Toast.LENGTH_SHORT).show();
            return;
        }
        Object unit = cls.newInstance();
        JSONObject options = p.getJSONObject("options");
        if (options != null) {
            Object constructParam = options.get("constructParam");
            if (constructParam != null) {
                cls.getField("constructParam").set(unit, constructParam instanceof String
                        ? constructParam : JSON.toJSONString(constructParam));
            }
            if (options.getString("construct") != null) {
                cls.getField("construct").set(unit, options.getString("construct"));
            }
            if (options.get("unitData") != null) {
                cls.getField("unitDataUpdatdPack").set(unit, JSON.toJSONString(options.get("unitData")));
            }
        }
        Method open = null;
        for (Class<?> c = cls; open == null && c != null; c = c.getSuperclass()) {
            try {
                open = c.getDeclaredMethod("open", String.class, Activity.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (open == null) {
            throw new NoSuchMethodException(cls.getName() + ".open(String, Activity)");
        }
        open.setAccessible(true);
        open.invoke(unit, options == null ? "" : options.toJSONString(), activity);
    }

    /** Lets the user choose a channel, then hands the share to the app's widget Share. */
    private void sharePage(final Activity activity, final JSONObject options) {
        new AlertDialog.Builder(activity).setItems(SHARE_CHANNELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Class<?> share = Class.forName(activity.getApplicationContext().getPackageName() + ".pdu.widget.Share");
                    Object widget = share.getConstructor(Activity.class).newInstance(activity);
                    share.getMethod("open", int.class, String.class, String.class, String.class, String.class)
                            .invoke(widget, which, options.getString("title"), options.getString("description"),
                                    options.getString("thumbUrl"), options.getString("shareUrl"));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).show();
    }

    private static JSONObject parse(String param) {
        try {
            JSONObject p = TextUtils.isEmpty(param) ? null : JSON.parseObject(param);
            return p == null ? new JSONObject() : p;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }
}
