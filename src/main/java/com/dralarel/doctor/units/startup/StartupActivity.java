package com.dralarel.doctor.units.startup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.cmd.Cmd;
import cn.net.liantigou.pdu.dp.Dp;

import com.dralarel.doctor.Config;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.ScreenUtils;

/**
 * The launcher (unit key Config.STARTUP): sets up the data pool, the command runner and the
 * style (in the dark or light look the user chose in the settings), then opens the first-start unit.
 */
public class StartupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(this);
        Pdu.cmd.run(this, "openUnit", "{\"unitKey\":\"" + Config.STARTUP_FIRST + "\"}");
        finish();
    }

    /** Sets up what every page needs, once per process (pages call it too, for a restored process). */
    public static void setUp(Context context) {
        if (Pdu.dp == null) {
            Pdu.dp = Dp.getInstance(context);
            Pdu.cmd = new Cmd();
            SkbApp.style = new Style();
            ScreenUtils.useDarkMode(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
            SkbApp.imageDownPath = context.getFilesDir() + "/image/";
        }
    }
}
