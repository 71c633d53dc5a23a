/*
 * Looks up the recycler view, the refresh layout and the empty-state container by id and stores
 * them in the fragment's fields; unbind clears them again. No click listeners are set here, so
 * unbind only drops references. findRequiredViewAsType fails if an id is missing or has the wrong
 * type.
 */
package com.landevia.xzzj.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeCommonTemplateSubFragment_ViewBinding implements Unbinder {
  private BeCommonTemplateSubFragment target;

  @UiThread
  public BeCommonTemplateSubFragment_ViewBinding(BeCommonTemplateSubFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyCl = Utils.findRequiredViewAsType(source, R.id.empty_cl, "field 'mEmptyCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeCommonTemplateSubFragment target = this.target;
    // Nulling target right after the check means a repeated unbind throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mEmptyCl = null;
  }
}
