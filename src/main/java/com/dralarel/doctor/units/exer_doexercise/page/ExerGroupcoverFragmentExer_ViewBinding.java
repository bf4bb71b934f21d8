/*
 * Binds five views of the fragment's layout to its fields and clears them again: the constructor
 * looks up each view by id, checking its type where a class is given, and a missing view throws.
 * unbind nulls the same five fields and may run only once.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

/**
 * Connects the fragment's annotated fields to the views in its layout.
 */
public class ExerGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExerGroupcoverFragmentExer target;

  @UiThread
  public ExerGroupcoverFragmentExer_ViewBinding(final ExerGroupcoverFragmentExer target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerGroupcoverFragmentExer target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of nulling
    // the fields of a fragment that may already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.flLoading = null;
    target.tvTitle = null;
    target.line = null;
    target.tvSubtitle = null;
  }
}
