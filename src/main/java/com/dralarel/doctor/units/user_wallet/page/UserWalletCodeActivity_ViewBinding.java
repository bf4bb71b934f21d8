/*
 * Binds the code-entry screen's views to the activity's fields and sends clicks on the code button
 * and the top-bar back area to the activity's onViewClicked. unbind undoes this. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must be set
 * before it runs. Every lookup is required, so a layout that lacks one of these ids fails when
 * binding, not later. unbind may run only once.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.StateButton;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class UserWalletCodeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear this same activity's fields; it is null after unbinding, which is how
   * a repeated unbind is detected.
   */
  private UserWalletCodeActivity target;
  private View llTopbarLeftView;
  private View btnCodeView;

  @UiThread
  public UserWalletCodeActivity_ViewBinding(UserWalletCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletCodeActivity_ViewBinding(final UserWalletCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field cast and the click listener, so the id is checked only
    // once.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    btnCodeView = view;
    // The debouncing listener keeps rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area has no field of its own: only its listener is attached, and the view is kept
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.topbarUnderline = null;
    target.rvPrompt = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
  }
}
