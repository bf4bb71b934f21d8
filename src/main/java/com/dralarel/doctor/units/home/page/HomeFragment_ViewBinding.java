/*
 * Binds the views of a HomeFragment to its fields from a source view, and clears them again. The
 * constructor looks up each field by resource id in the source view, and each required lookup
 * fails with an error naming the quoted field when the view is missing. unbind nulls every field
 * and forgets the fragment, so it may run once; a second call throws IllegalStateException. After
 * unbind the fragment no longer holds any of these views.
 */
package com.dralarel.doctor.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.DashboardView;
import com.dralarel.doctor.widgets.MyScrollView;
import com.dralarel.doctor.widgets.NoScrollViewPager;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.banner.RollPagerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The fragment is kept only so that unbind can reach it, and a null value doubles as the
    // already-cleared flag.
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view has the given
    // class, and its message names the quoted field.
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", LinearLayout.class);
    target.dashView = Utils.findRequiredViewAsType(source, R.id.dash_view, "field 'dashView'", DashboardView.class);
    target.menuTabLayout = Utils.findRequiredViewAsType(source, R.id.menu_tab_layout, "field 'menuTabLayout'", SmartTabLayout.class);
    target.menuViewpager = Utils.findRequiredViewAsType(source, R.id.menu_viewpager, "field 'menuViewpager'", NoScrollViewPager.class);
    target.tvSubscript = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscript'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", StateButton.class);
    // Both underline views are bound as plain View, so findRequiredView checks only that they are
    // present, not their type.
    target.tablayoutUnderline = Utils.findRequiredView(source, R.id.tablayout_underline, "field 'tablayoutUnderline'");
    target.tablayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'tablayoutContainer'", FrameLayout.class);
    target.flSuggest = Utils.findRequiredViewAsType(source, R.id.fl_suggest, "field 'flSuggest'", FrameLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", RollPagerView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_topbar_left, "field 'tvTopbarLeft'", TextView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // The scroll, pager, dashboard and button fields use the app's own widget classes, so the
    // layout must use those types at these ids.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.tvExerNum = Utils.findRequiredViewAsType(source, R.id.tv_exer_num, "field 'tvExerNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be nulled first, which marks the binding as cleared
    // before the fragment's fields are reset.
    HomeFragment target = this.target;
    // A second unbind finds target null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment must not touch these
    // views after unbind.
    target.homeContainer = null;
    target.dashView = null;
    target.menuTabLayout = null;
    target.menuViewpager = null;
    target.tvSubscript = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnStart = null;
    target.tablayoutUnderline = null;
    target.tablayoutContainer = null;
    target.flSuggest = null;
    target.bannerViewPager = null;
    target.ivTopbarLeft = null;
    target.tvTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.scrollView = null;
    target.tvExerNum = null;
    target.tvTotal = null;
  }
}
