/*
 * Binds the web page activity's top-bar views and web view to its fields from the root view it is
 * given, and sends clicks on the back area to the activity's onClick. The back area is both a
 * field and a click target, so one lookup serves the cast and the listener. The one-argument
 * constructor binds against the window's decor view, so the content view must be set first. unbind
 * may run only once and clears every bound field.
 */
package com.dralarel.doctor.units.user_webview.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class UserWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings are already cleared, and a second
   * unbind then throws.
   */
  private UserWebviewActivity target;
  private View llTopbarLeftView;

  @UiThread
  public UserWebviewActivity_ViewBinding(UserWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWebviewActivity_ViewBinding(final UserWebviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Debouncing keeps a burst of rapid taps from running the activity's back handling several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.webview = null;

    // Removing the listener means the view no longer holds on to the activity after unbinding.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
