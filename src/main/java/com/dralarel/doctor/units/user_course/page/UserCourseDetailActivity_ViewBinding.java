/*
 * Binds UserCourseDetailActivity's view fields by id under one root view, and sends clicks on five
 * containers (notice, head right, cache, head left, share) to the activity's single onClick, which
 * tells them apart by the clicked view. The constructor needs the activity's layout to be in place
 * already, because each lookup fails when its id is absent or its view has another type. The five
 * clicked views are kept here so unbind can detach their listeners, and unbind also nulls every
 * field it set. It may run only once per binding.
 */
package com.dralarel.doctor.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class UserCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private UserCourseDetailActivity target;
  /**
   * The five views below hold click listeners that capture the activity, so unbind needs them to
   * remove those listeners.
   */
  private View llCacheView;
  private View llShareView;
  private View llHeadLeftView;
  private View llHeadRightView;
  private View llNoticeView;

  @UiThread
  public UserCourseDetailActivity_ViewBinding(UserCourseDetailActivity target) {
    // The window's decor view is the root, so ids are searched across the whole window, not only
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseDetailActivity_ViewBinding(final UserCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description naming the
    // field, if the id is missing or the view is not of the given class.
    target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    // Looked up as a plain View first because the same view serves both the llNotice field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that come in quick succession,
    // so one tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every container reports to the same onClick, so the activity must tell them apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    llHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    llCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    // Bound as a plain View with no cast, so the layout may use any view type for it.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    llHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    // Share has a click binding but no field, so unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseDetailActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields stops the activity from keeping stale views.
    target.activityUserCourseDetail = null;
    target.vpContent = null;
    target.tvTitle = null;
    target.flHeaderContainer = null;
    target.ivHeadLeft = null;
    target.ivHeadRight = null;
    target.ivShare = null;
    target.ivNoticeIcon = null;
    target.ivCache = null;
    target.tvSubtitle = null;
    target.tagFlowLayout = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.llNotice = null;
    target.stlLabel = null;
    target.tvHeadRight = null;
    target.llHeadRight = null;
    target.tvCache = null;
    target.llCache = null;
    target.ivNoticeArrow = null;
    target.underline = null;
    target.tvValidity = null;
    target.llHeadLeft = null;
    target.llHeaderContainer = null;

    // Removing each listener drops the view's reference to the anonymous class and, through it, to
    // the activity.
    llCacheView.setOnClickListener(null);
    llCacheView = null;

    llShareView.setOnClickListener(null);
    llShareView = null;

    llHeadLeftView.setOnClickListener(null);
    llHeadLeftView = null;

    llHeadRightView.setOnClickListener(null);
    llHeadRightView = null;

    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
  }
}
