/*
 * Binds a ShareDialog's four clickable views (the link, close, poster and wx rows) to its
 * onViewClicked method. It also fills the dialog's mLinkLl field so onCreate can toggle the link
 * row's visibility. Each view is kept in a field so unbind can remove its listener. unbind also
 * clears the dialog's field and may run only once.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View linkLlView;

  private View closeIvView;

  private View posterLlView;

  private View wxLlView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_link_ll, "field 'mLinkLl' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout and throws IllegalStateException
    // otherwise, so the layout must declare m_link_ll as that type.
    target.mLinkLl = Utils.castView(view, R.id.m_link_ll, "field 'mLinkLl'", LinearLayout.class);
    linkLlView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is reset, so a
    // quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_poster_ll, "method 'onViewClicked'");
    posterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "method 'onViewClicked'");
    wxLlView = view;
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
    // Kept in a local variable because this.target is nulled next, but the dialog's mLinkLl still
    // has to be cleared through it.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkLl = null;

    linkLlView.setOnClickListener(null);
    linkLlView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    posterLlView.setOnClickListener(null);
    posterLlView = null;
    wxLlView.setOnClickListener(null);
    wxLlView = null;
  }
}
