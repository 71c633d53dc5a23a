/*
 * findRequiredViewAsType throws if a view is missing or has another type, so the layout must
 * contain all four views and the back icon. Each found view is stored straight into the activity's
 * field. unbind may run only once.
 */
package com.landevia.xzzj.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

/**
 * Binds Personal2Activity's views and its back click, and clears them in unbind.
 */
public class Personal2Activity_ViewBinding implements Unbinder {
  private Personal2Activity target;

  private View backView;

  @UiThread
  public Personal2Activity_ViewBinding(Personal2Activity target) {
    // Without a source view, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Personal2Activity_ViewBinding(final Personal2Activity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mPersonalLv = Utils.findRequiredViewAsType(source, R.id.m_personal_lv, "field 'mPersonalLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Personal2Activity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mNameTv = null;
    target.mRootLl = null;
    target.mPersonalLv = null;

    // Removing the listener ends its hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
