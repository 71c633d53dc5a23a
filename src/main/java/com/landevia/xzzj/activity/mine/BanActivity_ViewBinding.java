/*
 * Binds BanActivity's root layout, title and ban list to the inflated views and clears them on
 * unbind; there are no click bindings.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class BanActivity_ViewBinding implements Unbinder {
  private BanActivity target;

  /**
   * Uses the activity's decor view as the search root.
   */
  @UiThread
  public BanActivity_ViewBinding(BanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanActivity_ViewBinding(BanActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, naming the field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBanLv = Utils.findRequiredViewAsType(source, R.id.m_ban_lv, "field 'mBanLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBanLv = null;
  }
}
