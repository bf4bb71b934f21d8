/*
 * Builds its whole layout in code in onCreate: a padded vertical column with a centred title, a
 * message and a row of two equal-width buttons, cancel then confirm. Both buttons share one click
 * handler that always dismisses and calls the listener with true only for the confirm button, so
 * the listener never receives false from this dialog.
 */
package com.dralarel.doctor.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DensityUtil;

/**
 * Asks before the account is deregistered. Confirming closes the dialog and tells the listener
 * (confirm true); cancelling only closes it.
 */
public class UnRegDialog extends Dialog implements View.OnClickListener {
    /** Told that the user confirmed. */
    public interface OnCloseListener {
        /**
         * Called only with confirm true by this dialog.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * May be null; confirming then only closes the dialog.
     */
    private final OnCloseListener listener;
    private Button btnCancel;
    private Button btnConfirm;

    public UnRegDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The 20dp padding surrounds the column; the message gets half of it, 10dp, above and
        // below.
        int padding = DensityUtil.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Style.white1);
        TextView title = new TextView(context);
        title.setText("注销账号");
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(34, false));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView message = new TextView(context);
        message.setText("注销后账号及其学习记录将被删除，且无法恢复。确定注销吗？");
        message.setTextColor(Style.gray2);
        message.setTextSize(SkbApp.style.fontsize(28, false));
        message.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnConfirm = new Button(context);
        btnConfirm.setText("确定注销");
        btnConfirm.setTextColor(Style.red1);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        // The buttons are fields assigned here so that onClick can tell them apart by identity.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The check compares the tapped view with btnConfirm, so the cancel button only dismisses.
        if (v == btnConfirm && listener != null) {
            listener.onClick(this, true);
        }
    }
}
