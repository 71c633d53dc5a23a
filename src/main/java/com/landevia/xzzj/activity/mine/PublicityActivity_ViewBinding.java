/*
 * Binds PublicityActivity's root layout and title view into its fields and routes clicks on the
 * back button to onViewClicked through a debouncing listener. unbind reverses this once: it clears
 * both fields, removes the listener and drops the stored back view. A second call to unbind throws
 * IllegalStateException.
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

import com.landevia.xzzj.R;

public class PublicityActivity_ViewBinding implements Unbinder {
  private PublicityActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View backIvView;

  @UiThread
  public PublicityActivity_ViewBinding(PublicityActivity target) {
    // Searches under the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicityActivity_ViewBinding(final PublicityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    PublicityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target at this point is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
