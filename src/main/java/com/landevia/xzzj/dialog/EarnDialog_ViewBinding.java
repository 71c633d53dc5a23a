/*
 * ButterKnife binding for EarnDialog: the constructor finds the tip and confirm TextViews, stores
 * them in the dialog's fields, and routes clicks on the confirm and close views to onViewClicked;
 * unbind clears these and may run only once.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class EarnDialog_ViewBinding implements Unbinder {
  private EarnDialog target;

  private View sureView;

  private View closeView;

  @UiThread
  public EarnDialog_ViewBinding(EarnDialog target) {
    // Uses the dialog window's decor view as the root searched for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnDialog_ViewBinding(final EarnDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the ID is absent, naming the field or method in the
    // message.
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mSureTv = null;

    sureView.setOnClickListener(null);
    sureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
