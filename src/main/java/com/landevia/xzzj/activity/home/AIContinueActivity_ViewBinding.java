/*
 * Connects AIContinueActivity's view fields and click handling to views found in a layout, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the layout
 * root. Eight activity fields are filled by typed lookups. Five further views get click listeners
 * that all forward to activity.onViewClicked. The binding keeps those five views itself, so that
 * unbind can detach their listeners later. unbind may run only once.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class AIContinueActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private AIContinueActivity target;

  /**
   * This and the next four fields exist only so unbind can remove their click listeners.
   */
  private View backIv;

  private View deleteLl;

  private View createTv;

  private View copyTv;

  private View exampleFollow;

  @UiThread
  public AIContinueActivity_ViewBinding(AIContinueActivity activity) {
    // The decor view is searched, so the activity's content view must already be set, or the
    // required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AIContinueActivity_ViewBinding(final AIContinueActivity activity,
      View source) {
    target = activity;

    // Fails with an exception naming the field if the id is absent or the view is not a
    // LinearLayout.
    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    // The layout must supply a ChineseNumberEditText here; a plain EditText would fail the type
    // check.
    activity.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    activity.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    activity.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    activity.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    activity.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIv = view;
    // The debouncing listener ignores a quick repeat click, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners share this method, so the activity must tell the views apart by v's
        // id.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_example_follow, "method 'onViewClicked'");
    exampleFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIContinueActivity activity = target;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so the guard above holds even if one of them throws.
    target = null;

    activity.mRootLl = null;
    activity.mTitleTv = null;
    activity.mSizeTv = null;
    activity.mInputEt = null;
    activity.mCreateLl = null;
    activity.mResultTv = null;
    activity.mSizeEt = null;
    activity.mExampleTv = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    backIv.setOnClickListener(null);
    backIv = null;
    deleteLl.setOnClickListener(null);
    deleteLl = null;
    createTv.setOnClickListener(null);
    createTv = null;
    copyTv.setOnClickListener(null);
    copyTv = null;
    exampleFollow.setOnClickListener(null);
    exampleFollow = null;
  }
}
