/*
 * Butterknife view binding. The constructor looks up two views by id in source and stores them in
 * the fragment's fields; unbind clears them and allows only one call.
 */
package com.dralarel.doctor.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Connects the fragment's annotated fields to the views in its layout.
 */
public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  @UiThread
  public AreaListFragment_ViewBinding(final AreaListFragment target, View source) {
    this.target = target;

    // If the view is missing or of the wrong type, this throws, and the message names the field.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.rvArea2 = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'rvArea2'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.flContainer = null;
    target.rvArea2 = null;
  }
}
