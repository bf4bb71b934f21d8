/*
 * Connects UserSubjectActivity's view fields to the views in its layout and sends clicks on three
 * of them to the activity's onClick. The constructor looks up each view from a root view and
 * stores it in the activity, wrapping the three click targets in debouncing listeners. unbind
 * reverses this by nulling the fields and detaching those listeners. The binding keeps the
 * activity in target until unbind, which may be called only once.
 */
package com.dralarel.doctor.units.user_subject.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class UserSubjectActivity_ViewBinding implements Unbinder {
	/**
	 * unbind clears this, so a null value means the bindings are already released.
	 */
	private UserSubjectActivity target;

	/**
	 * The three clickable views are kept here so that unbind can remove their listeners after the
	 * activity fields are nulled.
	 */
	private View view2131689817;
	private View view2131690047;
	private View view2131690570;

	@UiThread
	public UserSubjectActivity_ViewBinding(UserSubjectActivity target) {
		// Uses the window's decor view as the search root, so the activity's content must be set
		// before this runs or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserSubjectActivity_ViewBinding(final UserSubjectActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws with the quoted field description when the id is absent, so
		// a layout missing any of these ids fails here rather than later.
		target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
		// Fetched as a plain View first so that the same reference can be cast into the field,
		// stored for unbind and given a listener.
		view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
		target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
		view2131689817 = view;
		// The debouncing listener drops repeat clicks that arrive before it re-enables, then
		// passes the clicked view to the activity's shared onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
		target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
		target.flTopbarMiddle = Utils.castView(view, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
		view2131690570 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
		target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
		target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
		target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
		target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
		target.activityUserSubject = Utils.findRequiredViewAsType(source, R.id.activity_user_subject, "field 'activityUserSubject'", LinearLayout.class);
		target.rvSubjectExtand = Utils.findRequiredViewAsType(source, R.id.rv_subject_extand, "field 'rvSubjectExtand'", RecyclerView.class);
		target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.ll_subject_bottom, "field 'llSubjectBottom' and method 'onClick'");
		target.llSubjectBottom = Utils.castView(view, R.id.ll_subject_bottom, "field 'llSubjectBottom'", LinearLayout.class);
		view2131690047 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivPlace'", ImageView.class);
		target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
		target.llBottomArea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_area, "field 'llBottomArea'", LinearLayout.class);
		target.tvDataNull = Utils.findRequiredViewAsType(source, R.id.tv_data_null, "field 'tvDataNull'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserSubjectActivity target = this.target;
		// A second call lands here because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivTopbarLeft = null;
		target.llTopbarLeft = null;
		target.tvTopbarTitle = null;
		target.ivTopbarMiddle = null;
		target.flTopbarMiddle = null;
		target.ivTopbarRight = null;
		target.tvTopbarRight = null;
		target.llTopbarRight = null;
		target.topbarUnderline = null;
		target.barLayout = null;
		target.activityUserSubject = null;
		target.rvSubjectExtand = null;
		target.rvSubject = null;
		target.llSubjectBottom = null;
		target.ivPlace = null;
		target.underline = null;
		target.llBottomArea = null;
		target.tvDataNull = null;

		// The listeners hold the activity through target, so they are detached through the saved
		// view references, because the activity fields are already null.
		view2131689817.setOnClickListener(null);
		view2131689817 = null;
		view2131690570.setOnClickListener(null);
		view2131690570 = null;
		view2131690047.setOnClickListener(null);
		view2131690047 = null;
	}
}
