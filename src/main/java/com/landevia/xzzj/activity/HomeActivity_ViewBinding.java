/*
 * Binds a HomeActivity to its layout. The constructor looks up each required child view by id,
 * casts it and stores it on the activity's fields. It also wires the five tab containers to the
 * activity's onViewClicked. The container views are kept here so unbind can detach their
 * listeners, and unbind clears every field it set and may run only once per binding.
 */
package com.landevia.xzzj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null target marks the binding as already released.
   */
  private HomeActivity target;

  /**
   * References to the five clickable tab containers, kept only so unbind can remove the listeners
   * set on them.
   */
  private View homeLlView;

  private View createrLlView;

  private View toolLlView;

  private View taskLlView;

  private View mineLlView;

  /**
   * Binds against the window's decor view, so every id is searched across the activity's whole
   * view tree; the content view must already be set, or the required lookups fail.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a layout missing any of these ids cannot be bound.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mHomeIv = Utils.findRequiredViewAsType(source, R.id.m_home_iv, "field 'mHomeIv'", ImageView.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.m_home_tv, "field 'mHomeTv'", TextView.class);
    target.mCreaterIv = Utils.findRequiredViewAsType(source, R.id.m_creater_iv, "field 'mCreaterIv'", ImageView.class);
    target.mCreaterTv = Utils.findRequiredViewAsType(source, R.id.m_creater_tv, "field 'mCreaterTv'", TextView.class);
    target.mToolIv = Utils.findRequiredViewAsType(source, R.id.m_tool_iv, "field 'mToolIv'", ImageView.class);
    target.mToolTv = Utils.findRequiredViewAsType(source, R.id.m_tool_tv, "field 'mToolTv'", TextView.class);
    target.mTaskIv = Utils.findRequiredViewAsType(source, R.id.m_task_iv, "field 'mTaskIv'", ImageView.class);
    target.mTaskTv = Utils.findRequiredViewAsType(source, R.id.m_task_tv, "field 'mTaskTv'", TextView.class);
    target.mMineIv = Utils.findRequiredViewAsType(source, R.id.m_mine_iv, "field 'mMineIv'", ImageView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source, R.id.m_mine_tv, "field 'mMineTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // The same local variable is reused for each tab container, and all five containers route to
    // the single onViewClicked, which receives the clicked view so the tabs can be told apart.
    view = Utils.findRequiredView(source, R.id.m_home_ll, "method 'onViewClicked'");
    homeLlView = view;
    // The debouncing listener drops further clicks until its pending click has been handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_creater_ll, "method 'onViewClicked'");
    createrLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tool_ll, "method 'onViewClicked'");
    toolLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_task_ll, "method 'onViewClicked'");
    taskLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_mine_ll, "method 'onViewClicked'");
    mineLlView = view;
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
    // Clearing target before anything else makes a second unbind throw instead of nulling the
    // fields again.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mCreaterIv = null;
    target.mCreaterTv = null;
    target.mToolIv = null;
    target.mToolTv = null;
    target.mTaskIv = null;
    target.mTaskTv = null;
    target.mMineIv = null;
    target.mMineTv = null;
    target.mRootLl = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the released activity.
    homeLlView.setOnClickListener(null);
    homeLlView = null;
    createrLlView.setOnClickListener(null);
    createrLlView = null;
    toolLlView.setOnClickListener(null);
    toolLlView = null;
    taskLlView.setOnClickListener(null);
    taskLlView = null;
    mineLlView.setOnClickListener(null);
    mineLlView = null;
  }
}
