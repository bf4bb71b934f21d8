/*
 * Wires UserSchoolActivity's view fields to views found under a root view and routes top-left taps
 * to onViewClicked. unbind clears every field and the listener. The bound ids and types must match
 * activity_school, or the constructor throws. The topbar's right-side views, the dialog text view
 * and the side bar are bound but get no listener here.
 */
package com.dralarel.doctor.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.SideBar;

public class UserSchoolActivity_ViewBinding implements Unbinder {
  private UserSchoolActivity target;

  private View llTopbarLeftView;

  @UiThread
  public UserSchoolActivity_ViewBinding(UserSchoolActivity target) {
    // The decor view is used as the search root, so the activity's content must be set before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSchoolActivity_ViewBinding(final UserSchoolActivity target, View source) {
    this.target = target;

    View view;
    // The top-left container is both stored in a field and kept as llTopbarLeftView, so unbind can
    // detach its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener drops a repeat tap that lands before the first tap is handled, so
    // finish runs only once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each typed lookup checks both that the id exists and that the view has the expected class,
    // and any mismatch throws IllegalStateException.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSchoolActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.dialog = null;
    target.sideBar = null;

    // Detaching the listener drops its hold on the activity, so the view tree no longer keeps the
    // activity alive.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
