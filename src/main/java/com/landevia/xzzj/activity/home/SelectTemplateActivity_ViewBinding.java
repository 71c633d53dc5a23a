/*
 * Connects SelectTemplateActivity's four layout fields and its click handler to the views of its
 * layout. The constructor fills mRootLl, mLoadingLl, mLoadingTv and mResultLl, and sends clicks on
 * the submit and back views through debounced listeners to onViewClicked. unbind undoes both steps
 * and may run only once.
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

public class SelectTemplateActivity_ViewBinding implements Unbinder {
  private SelectTemplateActivity target;

  /**
   * Kept only so unbind can detach the listener. The activity has no field for either clickable
   * view.
   */
  private View viewSubmitTv;

  private View viewBackIv;

  @UiThread
  public SelectTemplateActivity_ViewBinding(SelectTemplateActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTemplateActivity_ViewBinding(final SelectTemplateActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw an IllegalStateException
    // that quotes the description string.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    viewSubmitTv = view;
    // Debounced, so a repeated tap that arrives before the reset after the first tap is ignored
    // instead of starting the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTemplateActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLoadingLl = null;
    target.mLoadingTv = null;
    target.mResultLl = null;

    // Removing the listeners drops the views' links to the anonymous listeners, which capture the
    // activity.
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
