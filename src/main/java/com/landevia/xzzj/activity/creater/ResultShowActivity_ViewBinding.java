/*
 * The constructor looks up ten required views by id and stores them in ResultShowActivity's
 * fields, then attaches click listeners to four views that all call the same onViewClicked. The
 * save and copy views are both a field and a click source, while m_right_tv only gets a click.
 * unbind nulls every field it set and detaches the four listeners, and can run only once per
 * binding.
 */
package com.landevia.xzzj.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.widget.StreamEditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

/**
 * Binds ResultShowActivity's views and its save, back, copy and history clicks, and clears them in
 * unbind.
 */
public class ResultShowActivity_ViewBinding implements Unbinder {
  private ResultShowActivity target;

  private View saveView;

  private View backView;

  private View copyView;

  private View rightView;

  @UiThread
  public ResultShowActivity_ViewBinding(ResultShowActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultShowActivity_ViewBinding(final ResultShowActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent or the
    // view is not of the given class.
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.showCompareLayout = Utils.findRequiredViewAsType(source, R.id.show_compare_layout, "field 'showCompareLayout'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.m_save_tv, "field 'mSaveTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mCopyTv = Utils.findRequiredViewAsType(source, R.id.m_copy_tv, "field 'mCopyTv'", TextView.class);
    // m_save_tv is looked up again for its click; this is the same view already stored in mSaveTv.
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    saveView = view;
    // Debouncing drops a click that comes while another is still being handled; onViewClicked must
    // tell the four views apart by the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No target field is kept for this view; rightView exists only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "method 'onViewClicked'");
    rightView = view;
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
    ResultShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.mCompareTv = null;
    target.showCompareLayout = null;
    target.mNestedScrollView = null;
    target.mOriginalityTv = null;
    target.mSaveTv = null;
    target.mTitleTv = null;
    target.mLottieAnimationView = null;
    target.mRootLl = null;
    target.mResultTv = null;
    target.mCopyTv = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
