/*
 * Looks up the views of UserCenterInfoActivity's layout by id, stores each in the activity's
 * matching field, and routes clicks on the top-bar left container to the activity's onClick. The
 * constructor does every lookup at once and stops at the first view that is missing or of the
 * wrong type. unbind reverses all of it by nulling each field and detaching the listener, and it
 * may run only once per binding.
 */
package com.dralarel.doctor.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class UserCenterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private UserCenterInfoActivity target;
  /**
   * Kept so unbind can detach the click listener after the activity's field has already been
   * nulled.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserCenterInfoActivity_ViewBinding(UserCenterInfoActivity target) {
    // With no explicit root, the window's decor view is the root, so every id is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoActivity_ViewBinding(final UserCenterInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message that ButterKnife raises when the id
    // is absent or the view has another type.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // One lookup serves both the field and the click listener, so the message names both users of
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before its posted
    // re-enable runs, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no View, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityUserCenterData = Utils.findRequiredViewAsType(source, R.id.activity_user_center_data, "field 'activityUserCenterData'", LinearLayout.class);
    // Bound as a plain View, so no cast check applies to it.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoActivity target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a later failure in this method leaves the binding marked
    // as unbound.
    this.target = null;

    target.tvTopbarTitle = null;
    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.llTopbarRight = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llMiddleType1 = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.barLayout = null;
    target.ervBtn = null;
    target.activityUserCenterData = null;
    target.topbarUnderline = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable after unbind.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
