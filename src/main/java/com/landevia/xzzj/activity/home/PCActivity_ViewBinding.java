/*
 * Binds PCActivity's four view fields and routes clicks on the back and copy-link views to
 * onViewClicked through debouncing listeners. unbind, which is allowed once, nulls the fields and
 * detaches both listeners.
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

public class PCActivity_ViewBinding implements Unbinder {
  private PCActivity target;

  private View backView;

  private View copyLinkView;

  @UiThread
  public PCActivity_ViewBinding(PCActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCActivity_ViewBinding(final PCActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLinkTv = Utils.findRequiredViewAsType(source, R.id.link_tv, "field 'mLinkTv'", TextView.class);
    target.mPcNameTv = Utils.findRequiredViewAsType(source, R.id.pc_name_tv, "field 'mPcNameTv'", TextView.class);
    // Both click views go to one handler that dispatches on view id. These ids must be the ones
    // listed in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link_tv, "method 'onViewClicked'");
    copyLinkView = view;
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
    PCActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mLinkTv = null;
    target.mPcNameTv = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity, so the
    // views stop referencing it.
    backView.setOnClickListener(null);
    backView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
  }
}
