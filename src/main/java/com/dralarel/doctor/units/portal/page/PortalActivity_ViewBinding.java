/*
 * Binds eight views of the portal layout to the activity's fields and sends clicks on four of them
 * (btnRegister, btnLogin, tvUserTry and shuaxinButton) to one onClick on the activity. The
 * one-argument constructor binds against the window's decor view. Each view is looked up by id and
 * checked for type, and a missing one throws. unbind first clears the target, so a second call
 * throws, then nulls the fields and detaches all four listeners.
 */
package com.dralarel.doctor.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.StateButton;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class PortalActivity_ViewBinding implements Unbinder {
  private PortalActivity target;
  /**
   * The four clickable views, kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View btnLoginView;
  private View btnRegisterView;
  private View tvUserTryView;
  private View shuaxinButtonView;

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    View view;
    // btnRegister and btnLogin are cast to StateButton, so the layout views must be of that type
    // or binding throws.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    // Each clickable view gets its own debouncing listener, and all of them call the same onClick,
    // which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
    target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
    tvUserTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and type checked.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.btnLogin = null;
    target.tvUserTry = null;
    target.image = null;
    target.linearlayout = null;
    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    // The listeners are removed in a different order from the one they were set in; each is
    // removed once, so the order has no effect.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    tvUserTryView.setOnClickListener(null);
    tvUserTryView = null;

    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
