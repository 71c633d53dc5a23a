/*
 * Binds SubtitleActivity's views and clicks. The constructor looks up each required view in the
 * given root, fills six view fields and routes clicks on four views to onViewClicked through
 * DebouncingOnClickListener. The clickable views are kept in fields so unbind can detach their
 * listeners, and unbind clears everything and may run only once.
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

public class SubtitleActivity_ViewBinding implements Unbinder {
  private SubtitleActivity target;

  private View backIv;

  private View deleteLl;

  private View createTv;

  private View copyTv;

  @UiThread
  public SubtitleActivity_ViewBinding(SubtitleActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtitleActivity_ViewBinding(final SubtitleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIv = view;
    // Debouncing ignores rapid repeat taps, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyTv = view;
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
    SubtitleActivity target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCreateLl = null;
    target.mResultTv = null;

    // Removing the listeners drops their references to the target, so these views no longer hold
    // the activity.
    backIv.setOnClickListener(null);
    backIv = null;
    deleteLl.setOnClickListener(null);
    deleteLl = null;
    createTv.setOnClickListener(null);
    createTv = null;
    copyTv.setOnClickListener(null);
    copyTv = null;
  }
}
