/*
 * Binds SetActivity's views to its fields and sends clicks on five views to its onViewClicked, in
 * the pattern of ButterKnife's generated bindings. The constructor looks up each view by id, casts
 * the four field views to their declared types, and keeps every clickable view so that unbind()
 * can detach its listener. unbind() clears the target's fields and listeners and may be called
 * only once.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View outLoginView;
  private View unregisterView;
  private View backView;
  private View resetView;
  private View clearView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The window's decor view is the lookup root, so every id must be in the activity's current
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View lookSource) {
    this.target = target;

    // These lookups throw if an id is missing or the cast fails, so the layout and the field types
    // must agree.
    target.mRootLl = Utils.findRequiredViewAsType(lookSource, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(lookSource, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    View view = Utils.findRequiredView(lookSource, R.id.m_out_login_tv, "field 'mOutLoginTv' and method 'onViewClicked'");
    target.mOutLoginTv = Utils.castView(view, R.id.m_out_login_tv, "field 'mOutLoginTv'", GradientView.class);
    outLoginView = view;
    // Each listener is debounced, so rapid repeated taps on these views collapse into one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(lookSource, R.id.m_unregister_ll, "field 'mUnregisterLl' and method 'onViewClicked'");
    target.mUnregisterLl = Utils.castView(view, R.id.m_unregister_ll, "field 'mUnregisterLl'", LinearLayout.class);
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, reset and clear views are bound only for clicks; no field receives them.
    view = Utils.findRequiredView(lookSource, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(lookSource, R.id.m_reset_ll, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(lookSource, R.id.m_clear_ll, "method 'onViewClicked'");
    clearView = view;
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
    SetActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mOutLoginTv = null;
    target.mUnregisterLl = null;

    // Removing the listeners and dropping the stored views means these views no longer hold the
    // anonymous listeners, which keep a reference to the activity.
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
