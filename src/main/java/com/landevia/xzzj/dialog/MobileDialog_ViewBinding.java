/*
 * Binds a MobileDialog to its layout with Butter Knife. It assigns the phone EditText to the
 * dialog's field and attaches debounced click listeners to the close icon and the confirm text,
 * both forwarding to onViewClicked. unbind clears the field and detaches both listeners.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class MobileDialog_ViewBinding implements Unbinder {
  private MobileDialog target;

  private View closeView;

  private View sureView;

  @UiThread
  public MobileDialog_ViewBinding(MobileDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileDialog_ViewBinding(final MobileDialog target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the view is missing or is not an EditText, so the layout must contain
    // an EditText with this id.
    target.mTelephoneEt = Utils.findRequiredViewAsType(source, R.id.m_telephone_et, "field 'mTelephoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureView = view;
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
    MobileDialog target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneEt = null;

    closeView.setOnClickListener(null);
    closeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
