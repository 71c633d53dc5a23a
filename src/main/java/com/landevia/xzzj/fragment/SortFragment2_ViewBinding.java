/*
 * Connects SortFragment2's sort grid to its mSortGv field and sends each item tap to the
 * fragment's OnItemClick with just the tapped position. unbind undoes both steps and may run only
 * once per binding.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class SortFragment2_ViewBinding implements Unbinder {
  private SortFragment2 target;

  private View sortGridView;

  @UiThread
  public SortFragment2_ViewBinding(SortFragment2 target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming this field and method, if the layout has no m_sort_gv view.
    view = Utils.findRequiredView(source, R.id.m_sort_gv, "field 'mSortGv' and method 'OnItemClick'");
    target.mSortGv = Utils.castView(view, R.id.m_sort_gv, "field 'mSortGv'", GridView.class);
    sortGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment2 target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortGv = null;

    ((AdapterView<?>) sortGridView).setOnItemClickListener(null);
    sortGridView = null;
  }
}
