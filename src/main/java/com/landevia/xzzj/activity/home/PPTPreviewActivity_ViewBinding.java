/*
 * Connects a PPTPreviewActivity's layout views to its fields and routes clicks from four views
 * (back, switch, export, submit) to its onViewClicked. Construction finds each required view under
 * a root view, assigns the activity's fields, and keeps the clickable views locally. unbind later
 * nulls those fields and removes the listeners, and it may run only once.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class PPTPreviewActivity_ViewBinding implements Unbinder {
  private PPTPreviewActivity target;

  private View backView;

  private View switchView;

  private View exportView;

  private View submitView;

  @UiThread
  public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target) {
    // Uses the decor view as the search root, so the layout must already be inflated into the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTPreviewActivity_ViewBinding(final PPTPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // tvRight is only looked up here, not made clickable, so it gets no listener and needs no
    // local reference.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'tvRight'", TextView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
    target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLL'", LinearLayout.class);
    target.mBottomLL2 = Utils.findRequiredViewAsType(source, R.id.bottom_ll2, "field 'mBottomLL2'", LinearLayout.class);
    // None of the four clickable views is stored on the activity. Each is held only in this
    // object's own field until unbind.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // Every listener forwards to one onViewClicked, which must branch on v's id to tell back,
    // switch, export and submit apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_tv, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_tv, "method 'onViewClicked'");
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTPreviewActivity target = this.target;
    // A null target means unbind already ran, so the second call throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.tvRight = null;
    target.mLoadingLl = null;
    target.mLoadingTv = null;
    target.mResultLl = null;
    target.mBottomLL = null;
    target.mBottomLL2 = null;

    // Detaching each listener releases the anonymous instance that holds the final target, so the
    // views stop referencing the activity.
    backView.setOnClickListener(null);
    backView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
