/*
 * Connects CreaterActivity to its layout. The constructor looks up five required views by id and
 * stores them in the activity's fields, then gives the back and create views click listeners that
 * call onViewClicked. The two clicked views are kept here only so unbind can detach their
 * listeners after nulling the fields.
 */
package com.landevia.xzzj.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.landevia.xzzj.widget.AutoScrollTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

/**
 * Binds CreaterActivity's views and its back and create clicks, and clears them in unbind.
 */
public class CreaterActivity_ViewBinding implements Unbinder {
  private CreaterActivity target;

  private View backView;

  private View createView;

  @UiThread
  public CreaterActivity_ViewBinding(CreaterActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
    target.mExampleFollowLl = Utils.findRequiredViewAsType(source, R.id.m_example_follow, "field 'mExampleFollowLl'", LinearLayout.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled; both views share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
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
    CreaterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mExampleTv = null;
    target.mExampleFollowLl = null;
    target.mRootLl = null;
    target.layout = null;

    backView.setOnClickListener(null);
    backView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
