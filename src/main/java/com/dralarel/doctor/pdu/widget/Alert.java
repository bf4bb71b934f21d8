package com.dralarel.doctor.pdu.widget;

import android.widget.Toast;

import com.dralarel.doctor.SkbApp;

/**
 * A short message over the current page.
 */
public class Alert {
    public static void open(String msg) {
        Toast.makeText(SkbApp.getmContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
