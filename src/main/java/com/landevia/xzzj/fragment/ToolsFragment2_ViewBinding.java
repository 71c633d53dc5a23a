/*
 * Connects the six view fields of ToolsFragment2 to views in the inflated layout, and clears them
 * again. findRequiredViewAsType throws if an id is missing or holds a view of a different type;
 * the quoted field name is used in that error.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class ToolsFragment2_ViewBinding implements Unbinder {
  private ToolsFragment2 target;

  @UiThread
  public ToolsFragment2_ViewBinding(ToolsFragment2 target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    target.mSearchSortRv = Utils.findRequiredViewAsType(source, R.id.search_sort_rv, "field 'mSearchSortRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment2 target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mRightRv = null;
    target.mSearchSortRv = null;
    target.mSearchEt = null;
    target.mContentLl = null;
  }
}
