/*
 * Binds the record list view to the fragment's ervRecord field from the root view it is given. The
 * lookup is required, so a layout without erv_record fails when binding. unbind clears the field
 * and may run only once.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralarel.doctor.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Connects the fragment's annotated fields to the views in its layout.
 */
public class UserWalletDetailRecordFragment_ViewBinding implements Unbinder {
  private UserWalletDetailRecordFragment target;

  @UiThread
  public UserWalletDetailRecordFragment_ViewBinding(final UserWalletDetailRecordFragment target, View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDetailRecordFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervRecord = null;
  }
}
