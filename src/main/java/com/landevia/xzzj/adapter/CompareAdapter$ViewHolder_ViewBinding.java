/*
 * Fills and clears the two text views of CompareAdapter.ViewHolder; the constructor fails if
 * either id is missing or not a TextView, and unbind may run only once.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class CompareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareAdapter.ViewHolder target;

  @UiThread
  public CompareAdapter$ViewHolder_ViewBinding(CompareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.m_rate_tv, "field 'mRateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTv = null;
    target.mRateTv = null;
  }
}
