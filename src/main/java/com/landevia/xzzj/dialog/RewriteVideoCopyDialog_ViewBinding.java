/*
 * Connects the close view of a RewriteVideoCopyDialog to its onViewClicked method. It keeps the
 * view so that unbind can detach the listener and drop both references.
 */
package com.landevia.xzzj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;

public class RewriteVideoCopyDialog_ViewBinding implements Unbinder {
  private RewriteVideoCopyDialog target;

  private View closeIv;

  @UiThread
  public RewriteVideoCopyDialog_ViewBinding(RewriteVideoCopyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewriteVideoCopyDialog_ViewBinding(final RewriteVideoCopyDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.m_dialog_video_close, "method 'onViewClicked'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind fail fast instead of touching the already nulled
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeIv.setOnClickListener(null);
    closeIv = null;
  }
}
