/*
 * Fills the fragment's elvVod and srlVod fields from a root view and clears them again on unbind;
 * findRequiredViewAsType fails if either id is missing or has the wrong view type.
 */
package com.dralarel.doctor.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;

public class UserCourseVodListFragment_ViewBinding implements Unbinder {
	private UserCourseVodListFragment target;

	@UiThread
	public UserCourseVodListFragment_ViewBinding(UserCourseVodListFragment target, View source) {
		this.target = target;

		target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
		target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserCourseVodListFragment target = this.target;
		// unbind may run only once per binding; a second call throws because target is already
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.elvVod = null;
		target.srlVod = null;
	}
}
