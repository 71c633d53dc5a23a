/*
 * Connects a HistoryVideoRecordDialog to its layout with Butter Knife. The negative and positive
 * buttons each get a debounced click listener that forwards to onViewClicked, which tells them
 * apart by view id. unbind detaches both listeners and drops the view references.
 */
package com.landevia.xzzj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class HistoryVideoRecordDialog_ViewBinding implements Unbinder {
  private HistoryVideoRecordDialog target;

  private View negativeView;

  private View positiveView;

  @UiThread
  public HistoryVideoRecordDialog_ViewBinding(HistoryVideoRecordDialog target) {
    // Views are looked up from the window's decor view, so the dialog's layout must be set first
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVideoRecordDialog_ViewBinding(final HistoryVideoRecordDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.negative, "method 'onViewClicked'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "method 'onViewClicked'");
    positiveView = view;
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
    HistoryVideoRecordDialog target = this.target;
    // The target is cleared before the views are released, so a repeated unbind fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
