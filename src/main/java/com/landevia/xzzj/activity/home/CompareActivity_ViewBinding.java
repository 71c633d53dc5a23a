/*
 * Attaches CompareActivity's views and click handling to a laid-out view tree, then detaches them.
 * The constructor looks up nine views by resource id and writes them straight into the activity's
 * fields. It then gives five more views a debouncing click listener that forwards to the
 * activity's single onViewClicked method. Those five views are kept in this object's own fields so
 * that unbind can remove their listeners later. Construction has to come first, and unbind can
 * succeed only once.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class CompareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and doubles as the already-unbound flag.
   */
  private CompareActivity target;

  private View viewBack;

  private View viewRetry;

  private View viewCompare;

  private View viewDelete1;

  private View viewDelete2;

  @UiThread
  public CompareActivity_ViewBinding(CompareActivity target) {
    // Searches the whole window's decor view, so the activity must have called setContentView
    // first. Otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareActivity_ViewBinding(final CompareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must find the id and cast it to the given class. The quoted text only labels the
    // error raised when either step fails.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSize1Tv = Utils.findRequiredViewAsType(source, R.id.m_size1_tv, "field 'mSize1Tv'", TextView.class);
    target.mInput1Et = Utils.findRequiredViewAsType(source, R.id.m_input1_et, "field 'mInput1Et'", ChineseNumberEditText.class);
    target.mSize2Tv = Utils.findRequiredViewAsType(source, R.id.m_size2_tv, "field 'mSize2Tv'", TextView.class);
    target.mInput2Et = Utils.findRequiredViewAsType(source, R.id.m_input2_et, "field 'mInput2Et'", ChineseNumberEditText.class);
    target.mSimilarityTv = Utils.findRequiredViewAsType(source, R.id.m_similarity_tv, "field 'mSimilarityTv'", TextView.class);
    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
    // This view is kept only as a listener owner and never reaches an activity field, so unbind
    // needs this field to reach it again.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back or compare runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five views call the same method, so the activity has to branch on v.getId() to tell
        // back, retry, compare and the two delete areas apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_compare_tv, "method 'onViewClicked'");
    viewCompare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete1_ll, "method 'onViewClicked'");
    viewDelete1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete2_ll, "method 'onViewClicked'");
    viewDelete2 = view;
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
    CompareActivity target = this.target;
    // A second unbind, or one after a failed construction left target null, throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means the binding stops referencing the activity even if a later step
    // throws.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSize1Tv = null;
    target.mInput1Et = null;
    target.mSize2Tv = null;
    target.mInput2Et = null;
    target.mSimilarityTv = null;
    target.mTxtTv = null;
    target.mCompareLl = null;

    // Removing the listener breaks the path from the view through the anonymous listener back to
    // the activity. Only then can the activity be collected while the view lives on.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewCompare.setOnClickListener(null);
    viewCompare = null;
    viewDelete1.setOnClickListener(null);
    viewDelete1 = null;
    viewDelete2.setOnClickListener(null);
    viewDelete2 = null;
  }
}
