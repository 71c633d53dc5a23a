/*
 * Connects a PPTOutlineStreamActivity's view fields to views in its layout and sends clicks from
 * three views to its single onViewClicked method. The constructor looks up each view by id under a
 * root view, which defaults to the window's decor view, and stores it in the activity. It also
 * keeps its own references to the clickable views so that unbind can detach their listeners.
 * unbind clears every field it set, and a second call throws.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

public class PPTOutlineStreamActivity_ViewBinding implements Unbinder {
  private PPTOutlineStreamActivity target;

  private View nextView;

  private View backView;

  private View regenerateView;

  @UiThread
  public PPTOutlineStreamActivity_ViewBinding(PPTOutlineStreamActivity target) {
    // The one-argument constructor searches the whole window, so it must run after the activity's
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTOutlineStreamActivity_ViewBinding(final PPTOutlineStreamActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view has another
    // type. The quoted string names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
    // tv_next is both a field and a click target, so it is found once, then cast for the field,
    // and kept in nextView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClicked'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    nextView = view;
    // All three listeners call the same onViewClicked, so the activity must tell the buttons apart
    // by the id of v. The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mResultMarkdownLl = Utils.findRequiredViewAsType(source, R.id.result_markdown_ll, "field 'mResultMarkdownLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mToastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'mToastTv'", TextView.class);
    // The back and regenerate views have no activity field. backView and regenerateView are the
    // only references kept, and they are used just to clear the listeners.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regenerate, "method 'onViewClicked'");
    regenerateView = view;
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
    PPTOutlineStreamActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mRecyclerView = null;
    target.mLoadingLl = null;
    target.mLoadingTv = null;
    target.mResultLl = null;
    target.mNextTv = null;
    target.mResultMarkdownLl = null;
    target.mResultTv = null;
    target.mNestedScrollView = null;
    target.mToastTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    regenerateView.setOnClickListener(null);
    regenerateView = null;
  }
}
