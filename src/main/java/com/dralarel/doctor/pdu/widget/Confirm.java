/*
 * Builds an AlertDialog from a JSON button list: each of the first three entries becomes a dialog
 * button whose listener runs that entry's cmd_click through Pdu.cmd with the activity as context.
 */
package com.dralarel.doctor.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A question with buttons from data, [{"text": .., "cmd_click": {"cmdType": .., "param": {..}}}]
 * (up to three); a tapped button runs its command.
 */
public class Confirm {
    public static void open(final Activity activity, String title, String text, String btns) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(text);
        JSONArray buttons = JSON.parseArray(btns);
        // Entries past the third are ignored because the dialog has only positive, negative and
        // neutral slots: index 0 is positive, 1 negative, 2 neutral.
        for (int i = 0; i < buttons.size() && i < 3; i++) {
            JSONObject btn = buttons.getJSONObject(i);
            final JSONObject cmd = btn.getJSONObject("cmd_click");
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A button without cmd_click only closes the dialog; a missing param is passed
                    // on as an empty string.
                    if (cmd != null) {
                        JSONObject param = cmd.getJSONObject("param");
                        Pdu.cmd.run(activity, cmd.getString("cmdType"), param == null ? "" : param.toJSONString());
                    }
                }
            };
            if (i == 0) {
                builder.setPositiveButton(btn.getString("text"), listener);
            } else if (i == 1) {
                builder.setNegativeButton(btn.getString("text"), listener);
            } else {
                builder.setNeutralButton(btn.getString("text"), listener);
            }
        }
        builder.show();
    }
}
