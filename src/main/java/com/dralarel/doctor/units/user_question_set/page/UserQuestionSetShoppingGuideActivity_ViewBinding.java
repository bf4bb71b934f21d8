/*
 * Binds UserQuestionSetShoppingGuideActivity to its layout. The constructor looks up each id under
 * a root view and assigns the result to the activity's field. For five views (top bar left and
 * right, the coupon text, the left buy area and the buy button) it also installs a debouncing
 * listener that calls the activity's onClick with the clicked view. Those five views are kept in
 * this object's own fields so unbind can detach their listeners. unbind clears target first, nulls
 * every bound field of the activity and removes the listeners; calling it a second time throws.
 */
package com.dralarel.doctor.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.dralarel.doctor.widgets.ScrollableLayout;
import com.dralarel.doctor.widgets.StateButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Connects the activity's annotated fields and click handler to the views in its layout.
 */
public class UserQuestionSetShoppingGuideActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nulling is the marker that the bindings were
   * released.
   */
  private UserQuestionSetShoppingGuideActivity target;
  /**
   * Held only for unbind, which must reach these views again to remove the listeners it installed;
   * the order here differs from the binding order, but nothing depends on it.
   */
  private View llTopbarLeftView;
  private View btnBuyView;
  private View tvGetCouponView;
  private View llTopbarRightView;
  private View llAreaBuyLeftView;

  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(UserQuestionSetShoppingGuideActivity target) {
    // Searches from the window's decor view, which contains the content set by the activity, so
    // this form is used after the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Marked for the UI thread because it reads and changes views; the one-argument form delegates
   * here.
   */
  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(final UserQuestionSetShoppingGuideActivity target, View source) {
    // Set first. The final parameter, not this field, is what the listeners capture, so clearing
    // this field in unbind does not by itself stop them reaching the activity.
    this.target = target;

    // Holds a view between its lookup and its cast when the same view also gets a listener.
    View view;
    // The id keeps its capital letter as it is declared in the resources; lookup is by that id,
    // and the field gets the same view after the class check in castView.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Clicks go through the debouncing wrapper, which drops a click arriving while another is
    // still being delivered, and then on to the one onClick shared by all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups: each finds a required view by id, checks it against the given class and
    // stores it; a missing id or a wrong class stops binding with an error that quotes the field
    // description.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Typed only as View, so any view class with this id satisfies the binding.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tv_subtitlev = Utils.findRequiredView(source, R.id.tv_subtitlev, "field 'tv_subtitlev'");
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // A TextView that is both a field and a click target, found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    tvGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // A scrolling container from the app's own widgets; the class check accepts that type or a
    // subclass of it.
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    // The left buy area is clickable, while the second left area bound further down is a field
    // only.
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    llAreaBuyLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy button is a StateButton, so its click and its field share one lookup, like the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
    target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
    target.activityQuestionSetShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_question_set_shopping_guide, "field 'activityQuestionSetShoppingGuide'", RelativeLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionSetShoppingGuideActivity target = this.target;
    // Rejects a second call: after the first one, target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, in the same order it was bound.
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarMiddle = null;
    target.llTopbarRight = null;
    target.ivArrowT = null;
    target.tvTopbarRight = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tv_subtitlev = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.llCoupon = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.llCoupons = null;
    target.blankLineTopline = null;
    target.llMiddleType1 = null;
    target.llAreaInfo = null;
    target.blankLine = null;
    target.llMiddleType2 = null;
    target.llPrompt = null;
    target.vpContent = null;
    target.slRoot = null;
    target.stlLabel = null;
    target.blankLineUnderline = null;
    target.tvBuyInfo = null;
    target.llAreaBuyLeft = null;
    target.btnBuy = null;
    target.areaBuyUnderline = null;
    target.llAreaBuy = null;
    target.activityQuestionSetShoppingGuide = null;
    target.ivTopbarLeft = null;
    target.ivTopbarRight = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.ivCoupons = null;
    target.llAreaBuyLeft2 = null;
    target.tvBuyInfo2 = null;
    target.llPromptBg = null;

    // Listeners are removed from the five kept views, whose own references are then dropped, so
    // nothing left here points to the layout.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;

    btnBuyView.setOnClickListener(null);
    btnBuyView = null;

    tvGetCouponView.setOnClickListener(null);
    tvGetCouponView = null;

    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;

    llAreaBuyLeftView.setOnClickListener(null);
    llAreaBuyLeftView = null;
  }
}
