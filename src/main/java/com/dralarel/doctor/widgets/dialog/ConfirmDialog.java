/*
 * Holds a title, a text and button labels, set through chained setters before the dialog is shown,
 * and applies them in onCreate after inflating the dialog_confirm layout. Both buttons route to
 * the same onClick, which dismisses the dialog and tells the listener whether the tapped view was
 * the positive button.
 */
package com.dralarel.doctor.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;

/**
 * A small dialog with a title, a text and one or two buttons. A tap on a button closes it and
 * tells the listener which one (confirm true for the positive button). Setters chain.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; the buttons then only close the dialog.
     */
    private final OnCloseListener listener;
    private String title;
    private String desc;
    private String positiveName;
    private String negativeName;

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * A String argument selects this overload, which only stores the text for onCreate rather than
     * calling Dialog's own setTitle.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public ConfirmDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are copied into the views only here, when the dialog is created, so setters
        // called after it has been shown do not change it.
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvDesc = findViewById(R.id.tv_dialog_desc);
        TextView tvPositive = findViewById(R.id.tv_dialog_positive);
        TextView tvNegative = findViewById(R.id.tv_dialog_negative);
        tvTitle.setText(title);
        tvTitle.setTextColor(Style.black1);
        tvDesc.setText(desc);
        tvDesc.setTextColor(Style.gray2);
        tvPositive.setText(positiveName);
        tvPositive.setTextColor(Style.themeA1);
        tvPositive.setOnClickListener(this);
        // A null or empty negative label hides the second button as GONE, so it takes no space and
        // the dialog has one button.
        if (TextUtils.isEmpty(negativeName)) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setText(negativeName);
            tvNegative.setTextColor(Style.gray2);
            tvNegative.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener can open another dialog or finish the page without
        // this one still on screen.
        dismiss();
        if (listener != null) {
            // The choice is made by view id: any view routed here other than the positive button
            // counts as not confirmed.
            listener.onClick(this, v.getId() == R.id.tv_dialog_positive);
        }
    }

    /**
     * Told which button closed the dialog.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
