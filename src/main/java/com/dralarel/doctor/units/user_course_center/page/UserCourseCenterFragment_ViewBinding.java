/*
 * Looks up each of UserCourseCenterFragment's eighteen view fields by id under a given root view
 * and assigns it, with no click handlers. unbind nulls the same eighteen fields again. The
 * constructor needs the fragment's inflated layout as the source, and unbind may be called only
 * once per binding.
 */
package com.dralarel.doctor.units.user_course_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.dralarel.doctor.R;

/**
 * Connects the fragment's annotated fields to the views in its layout.
 */
public class UserCourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is how a repeated unbind is detected.
   */
  private UserCourseCenterFragment target;

  /**
   * Each lookup throws IllegalStateException, with its quoted field description, if the id is
   * missing under source or the view is not of the expected class.
   */
  @UiThread
  public UserCourseCenterFragment_ViewBinding(final UserCourseCenterFragment target, View source) {
    this.target = target;

    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.tvTopbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_topbar_left, "field 'tvTopbarLeft'", TextView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view type in the layout fits.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // The field name differs from the layout id, banner_guide_content, and the lookup goes by the
    // id.
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    // Typed as RecyclerView, so a RecyclerView subclass in the layout also passes the cast.
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCenterFragment target = this.target;
    // A second call fails fast instead of clearing a fragment that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference before the fields are cleared.
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to the old views.
    target.ivArrowR = null;
    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.llTopbarRight = null;
    target.tvTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.homebanner = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llCourseArea = null;
    target.underline = null;
    target.ervCourse = null;
    target.fl = null;
    target.fragmentUserCourseCenter = null;
    target.srl = null;
    target.scrollView = null;
  }
}
