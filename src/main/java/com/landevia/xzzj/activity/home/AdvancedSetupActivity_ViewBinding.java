/*
 * Binds AdvancedSetupActivity's five RecyclerView fields and three clickable views from a view
 * tree, and routes clicks on back, cancel and OK to onViewClicked. The single-argument constructor
 * uses the window's decor view as the root, so it must run after the activity's content view is
 * set. unbind reverses all of this and can run only once.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class AdvancedSetupActivity_ViewBinding implements Unbinder {
  private AdvancedSetupActivity target;

  private View backView;

  private View cancelView;

  private View okView;

  @UiThread
  public AdvancedSetupActivity_ViewBinding(AdvancedSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSetupActivity_ViewBinding(final AdvancedSetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mArticleTypeRv = Utils.findRequiredViewAsType(source, R.id.article_type_rv, "field 'mArticleTypeRv'", RecyclerView.class);
    target.mArticleTypeRv2 = Utils.findRequiredViewAsType(source, R.id.article_type_rv2, "field 'mArticleTypeRv2'", RecyclerView.class);
    target.mReaderRv = Utils.findRequiredViewAsType(source, R.id.reader_rv, "field 'mReaderRv'", RecyclerView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mModificationRangeRv = Utils.findRequiredViewAsType(source, R.id.modification_range_rv, "field 'mModificationRangeRv'", RecyclerView.class);
    // The view is kept so unbind can detach its listener later; DebouncingOnClickListener filters
    // out rapid repeat clicks before calling doClick.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
    okView = view;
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
    AdvancedSetupActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleTypeRv = null;
    target.mArticleTypeRv2 = null;
    target.mReaderRv = null;
    target.mStyleRv = null;
    target.mModificationRangeRv = null;

    // Removing the listeners stops these views from keeping references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
