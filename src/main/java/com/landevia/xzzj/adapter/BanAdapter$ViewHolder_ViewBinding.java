/*
 * Fills the single name field of a BanAdapter row holder from the row view passed in. unbind
 * clears that field and the stored target. A second unbind throws IllegalStateException.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class BanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BanAdapter.ViewHolder target;

  @UiThread
  public BanAdapter$ViewHolder_ViewBinding(BanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanAdapter.ViewHolder target = this.target;
    // The target was cleared by the first unbind, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
  }
}
