/*
 * Wires a ReSetChatDialog's cancel icon and confirm text to its onViewClicked method, and later
 * detaches them. The constructor finds both views under a root view, keeps them in fields and
 * installs debouncing click listeners. unbind may run only once, and after it the binding holds no
 * reference to the dialog or the views.
 */
package com.landevia.xzzj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;

public class ReSetChatDialog_ViewBinding implements Unbinder {
  private ReSetChatDialog target;

  private View cancelIv;

  private View sureTv;

  @UiThread
  public ReSetChatDialog_ViewBinding(ReSetChatDialog target) {
    // Searches the dialog's whole window decor view, so setContentView must already have run.
    // Otherwise findRequiredView throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetChatDialog_ViewBinding(final ReSetChatDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "method 'onViewClicked'");
    cancelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureTv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelIv.setOnClickListener(null);
    cancelIv = null;
    sureTv.setOnClickListener(null);
    sureTv = null;
  }
}
