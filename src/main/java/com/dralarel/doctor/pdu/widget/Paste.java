package com.dralarel.doctor.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text (e.g. a tracking number) to the clipboard and tells the user it was copied.
 */
public class Paste {

    private final Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Alert.open("已复制：" + text);
    }
}
