/*
 * Connects the exercise list fragment's expandable list and swipe-refresh layout to its elvExer
 * and srlExer fields, found by id under the given root view, and clears both on unbind.
 */
package com.dralarel.doctor.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

public class UserCourseExerListFragment_ViewBinding implements Unbinder {
  private UserCourseExerListFragment target;

  @UiThread
  public UserCourseExerListFragment_ViewBinding(UserCourseExerListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain both ids with views of these exact
    // types.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExerListFragment target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
