/*
 * Connects CreaterFragment2's layout to its fields and handlers. The constructor looks up each
 * required view by id, stores it on the fragment, and wires the two list item clicks and the
 * suggest button click to the fragment's methods. The views carrying listeners are kept so unbind
 * can detach those listeners and clear the fragment's view fields.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class CreaterFragment2_ViewBinding implements Unbinder {
  private CreaterFragment2 target;

  /**
   * Views kept only so unbind can remove the listeners set on them.
   */
  private View createrListView;

  private View searchListView;

  private View suggestView;

  @UiThread
  public CreaterFragment2_ViewBinding(final CreaterFragment2 fragment, View source) {
    this.target = fragment;

    fragment.mOptionRv = Utils.findRequiredViewAsType(source, R.id.m_option_rv, "field 'mOptionRv'", RecyclerView.class);
    fragment.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    View view;
    // The lookup throws if the id is missing from the layout. The message passed here names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.m_creater_lv, "field 'mCreaterLv' and method 'onCreaterClick'");
    fragment.mCreaterLv = Utils.castView(view, R.id.m_creater_lv, "field 'mCreaterLv'", ListView.class);
    this.createrListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position p2 is forwarded, which the fragment uses as an index into its own
        // list.
        fragment.onCreaterClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_search_lv, "field 'mSearchLv' and method 'onSearchClick'");
    fragment.mSearchLv = Utils.castView(view, R.id.m_search_lv, "field 'mSearchLv'", ListView.class);
    this.searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        fragment.onSearchClick(p2);
      }
    });
    fragment.mSearchLl = Utils.findRequiredViewAsType(source, R.id.m_search_ll, "field 'mSearchLl'", LinearLayout.class);
    fragment.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_suggest_iv, "method 'onViewClicked'");
    this.suggestView = view;
    // The debouncing listener lets clicks that arrive in quick succession through only once, so
    // one tap does not open the feedback screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreaterFragment2 target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are nulled so the fragment holds no view references after its view is destroyed.
    target.mOptionRv = null;
    target.mSearchEt = null;
    target.mCreaterLv = null;
    target.mSearchLv = null;
    target.mSearchLl = null;
    target.mEmptyLl = null;

    ((AdapterView<?>) this.createrListView).setOnItemClickListener(null);
    this.createrListView = null;
    ((AdapterView<?>) this.searchListView).setOnItemClickListener(null);
    this.searchListView = null;
    this.suggestView.setOnClickListener(null);
    this.suggestView = null;
  }
}
