/*
 * Sets the view fields of an ExamParseGroupcoverFragmentExer from the layout given as source, and
 * clears them on unbind. The same eight ids and field names as the exam cover's binding are used,
 * so both fragments need layouts that carry all of them. unbind nulls the target reference before
 * the fields, which makes a second call fail.
 */
package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

/**
 * Connects the fragment's annotated fields to the views in its layout.
 */
public class ExamParseGroupcoverFragmentExer_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; the null check at the start of unbind relies on this being
   * cleared.
   */
  private ExamParseGroupcoverFragmentExer target;

  @UiThread
  public ExamParseGroupcoverFragmentExer_ViewBinding(final ExamParseGroupcoverFragmentExer target, View source) {
    this.target = target;

    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    // line is bound with findRequiredView as a plain View, with no type check, unlike the other
    // fields.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
    target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamParseGroupcoverFragmentExer target = this.target;
    // A second unbind ends here with IllegalStateException, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubtitle = null;
    target.flContainer = null;
    target.flLoading = null;
    target.line = null;
    target.llCode = null;
    target.tvAnswerCode = null;
    target.grid_question_number = null;
    target.tvTitle = null;
  }
}
