/*
 * Binds StartupFirstActivity to its layout. The constructor finds each required view in source,
 * stores it in the activity's fields and wires the go-now button to onClick; unbind reverses all
 * of this, once. The button's view is also kept here, so its listener can be removed after the
 * activity's fields are cleared.
 */
package com.dralarel.doctor.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.StateButton;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;
  private View btnGoNowView;

  @UiThread
  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    btnGoNowView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the activity's
    // no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoNow = null;
    target.pbLoading = null;
    target.flContainer = null;
    target.vpStartupFirst = null;
    target.logDians = null;

    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
