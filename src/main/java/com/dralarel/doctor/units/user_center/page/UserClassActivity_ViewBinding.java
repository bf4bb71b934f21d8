/*
 * Wires UserClassActivity's view fields to views found under a root view, and routes taps on the
 * top-left container to onViewClicked. unbind undoes both steps. Lookups run once, in the
 * constructor, so the layout must already be inflated. unbind may be called only once per binding.
 */
package com.dralarel.doctor.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

public class UserClassActivity_ViewBinding implements Unbinder {
  private UserClassActivity target;

  private View llTopbarLeftView;

  @UiThread
  public UserClassActivity_ViewBinding(UserClassActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserClassActivity_ViewBinding(final UserClassActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, and typed lookups also throw when the view has
    // another class, so the layout and the field types must agree.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserClassActivity target = this.target;
    // A second unbind fails here instead of running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.listView = null;
    target.llTopbarLeft = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // activity reachable.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
