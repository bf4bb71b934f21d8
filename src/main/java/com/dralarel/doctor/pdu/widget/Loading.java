/*
 * Wraps one non-cancelable ProgressDialog per page; start replaces any dialog already showing.
 */
package com.dralarel.doctor.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The busy indicator of a page; a tag lets one start be finished by its own caller only.
 */
public class Loading {
    private final Activity activity;
    private ProgressDialog dialog;
    private String tag;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        start(null, "加载中…");
    }

    public void start(String tag, String text) {
        // Dismissing first keeps at most one dialog, and the new tag replaces the old one.
        finish();
        this.tag = tag;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void finish() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void finish(String tag) {
        // Only the tag given to the latest start matches, so an earlier caller's finish(tag)
        // leaves a newer dialog up; finish() ignores tags.
        if (tag.equals(this.tag)) {
            finish();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
