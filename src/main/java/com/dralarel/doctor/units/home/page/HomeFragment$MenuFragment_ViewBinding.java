/*
 * Looks up the RecyclerView with id rv_menu in a MenuFragment's inflated view and stores it in the
 * fragment's rvMenu field. unbind then clears that field and releases the fragment.
 */
package com.dralarel.doctor.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

public class HomeFragment$MenuFragment_ViewBinding implements Unbinder {
  private HomeFragment.MenuFragment target;

  @UiThread
  public HomeFragment$MenuFragment_ViewBinding(HomeFragment.MenuFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception if the layout has no rv_menu view or it is not a
    // RecyclerView.
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.MenuFragment target = this.target;
    // Because target is set to null right after this check, unbind works once and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
  }
}
