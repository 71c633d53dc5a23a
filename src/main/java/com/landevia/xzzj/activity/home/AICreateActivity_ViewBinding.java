/*
 * Binds views from an AICreateActivity layout to the activity's fields and sends clicks from four
 * views to its onViewClicked method. The constructor finds each required view by id under a root
 * view and casts it to the field's type. It keeps the clickable views in fields so unbind can
 * later detach their listeners and clear every bound field. unbind may run only once per binding.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class AICreateActivity_ViewBinding implements Unbinder {
  private AICreateActivity target;

  /**
   * These four views are held only so unbind can remove the click listeners set on them.
   */
  private View rightView;

  private View backView;

  private View deleteView;

  private View createView;

  @UiThread
  public AICreateActivity_ViewBinding(AICreateActivity activity) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AICreateActivity_ViewBinding(final AICreateActivity activity, View view) {
    this.target = activity;

    activity.mRootLl = Utils.findRequiredViewAsType(view, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once, then cast and stored,
    // rather than looked up twice.
    View view1 = Utils.findRequiredView(view, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    activity.mRightTv = Utils.castView(view1, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightView = view1;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mSizeTv = Utils.findRequiredViewAsType(view, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    activity.mInputEt = Utils.findRequiredViewAsType(view, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    activity.scrollview = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    activity.mExampleTv = Utils.findRequiredViewAsType(view, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
    activity.mSizeEt = Utils.findRequiredViewAsType(view, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    activity.mTipTv = Utils.findRequiredViewAsType(view, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The back, delete and create views have no activity field; they are bound only for their
    // click listeners.
    View view2 = Utils.findRequiredView(view, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AICreateActivity activity = target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call hit the guard above and
    // throw.
    target = null;

    activity.mRootLl = null;
    activity.mRightTv = null;
    activity.mTitleTv = null;
    activity.mSizeTv = null;
    activity.mInputEt = null;
    activity.scrollview = null;
    activity.mExampleTv = null;
    activity.mSizeEt = null;
    activity.mTipTv = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the view.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
