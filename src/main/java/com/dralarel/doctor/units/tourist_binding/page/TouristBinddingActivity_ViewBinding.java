/*
 * Binds TouristBinddingActivity to its layout. The constructor looks up nine required views in
 * source, casts each one to its field's type and stores it in the activity. It also attaches
 * debouncing click listeners to the top-left area, the login button and the register button, all
 * of which call the activity's onClick with the clicked view. The three clickable views are kept
 * here as well, so unbind can detach their listeners after it has cleared the activity's fields.
 * unbind may run once; the target is dropped first, so a second call fails.
 */
package com.dralarel.doctor.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
public class TouristBinddingActivity_ViewBinding implements Unbinder {
  private TouristBinddingActivity target;
  /**
   * Held only so unbind can detach the click listeners.
   */
  private View llTopbarLeftView;
  private View btnLoginView;
  private View btnRegisterView;

  @UiThread
  public TouristBinddingActivity_ViewBinding(TouristBinddingActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristBinddingActivity_ViewBinding(final TouristBinddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are looked up as plain views first, so the same object gets the listener
    // and, after the cast, goes into the field.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristBinddingActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvText = null;
    target.btnLogin = null;
    target.btnRegister = null;

    // Listeners are removed through the kept views, because the activity's fields are already null
    // at this point.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
