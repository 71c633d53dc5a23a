/*
 * Wires ContinueActivity to its layout: eight views are found by id and stored in the activity's
 * fields. Five further views get a shared debouncing click handler that forwards to the activity's
 * onViewClicked. The binding keeps its own references to those five clickable views, because the
 * activity never receives them. unbind later nulls the activity fields and strips the listeners,
 * and it may run once per binding.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class ContinueActivity_ViewBinding implements Unbinder {
  private ContinueActivity target;

  private View viewBack;

  private View viewDelete;

  private View viewCreate;

  private View viewCopy;

  private View viewPhotoFetch;

  @UiThread
  public ContinueActivity_ViewBinding(ContinueActivity target) {
    // Uses the decor view as the search root, so this only works once the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueActivity_ViewBinding(final ContinueActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    // The cast is to EditText, so this id must be an editable field in the layout; any other
    // widget type fails at bind time with a cast error.
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", EditText.class);
    target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    // AutoScrollTextView is a project widget, and the layout must use exactly that class at this
    // id for the cast to succeed.
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable here reports to one method, which must switch on the clicked view's id
        // to choose back, delete, create, copy or photo fetch.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    viewDelete = view;
    // The debounce suppresses repeat taps, so a quick double tap on delete or create triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    viewPhotoFetch = view;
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
    ContinueActivity target = this.target;
    // Guards against double unbinding: after the first call target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity holding no stale views after unbinding.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCreateLl = null;
    target.mResultTv = null;
    target.mSizeEt = null;
    target.mExampleTv = null;

    // Each listener captures the activity, so clearing it keeps a surviving view from pinning the
    // unbound activity in memory.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewPhotoFetch.setOnClickListener(null);
    viewPhotoFetch = null;
  }
}
