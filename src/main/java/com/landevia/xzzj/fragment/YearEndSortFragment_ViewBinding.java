/*
 * Wires YearEndSortFragment to its views. The constructor finds the two required views and assigns
 * the list field. It forwards row clicks as a position to OnItemClick, and clicks on the more
 * button to onViewClicked. unbind reverses this once, and a second call throws.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class YearEndSortFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private YearEndSortFragment target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View sortGvView;

  private View moreView;

  @UiThread
  public YearEndSortFragment_ViewBinding(final YearEndSortFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the text names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.m_sort_gv, "field 'mSortGv' and method 'OnItemClick'");
    target.mSortGv = Utils.castView(view, R.id.m_sort_gv, "field 'mSortGv'", ListView.class);
    sortGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the view and row id are dropped.
        target.OnItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    moreView = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // burst.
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
    YearEndSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before detaching listeners, so any later unbind call hits the check above.
    this.target = null;

    target.mSortGv = null;

    ((AdapterView<?>) sortGvView).setOnItemClickListener(null);
    sortGvView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
