/*
 * Wires OriginalActivity's layout to its fields and click handler. The constructor looks up each
 * view by id in the given source view, casts it to the field's type and assigns it. For each of
 * the ten clickable views it installs a debouncing listener that forwards to the same
 * onViewClicked method. It keeps references to those clickable views in its own fields so that
 * unbind can detach their listeners. unbind may run only once, after construction, and it clears
 * both the activity's view fields and the listeners.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Holding the activity lets unbind null its fields. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private OriginalActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for every View field
   * below.
   */
  private View rightTvView;

  private View originalDelView;

  private View highOriginalLayoutView;

  private View aiOriginalView;

  private View backView;

  private View deleteView;

  private View checkView;

  private View copyView;

  private View saveView;

  private View advancedSetupView;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // Binds against the activity's whole decor view, so ids anywhere in its content are found.
    // Call it after the layout has been set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source. A layout missing any of these ids therefore fails here at bind time, not later
    // as a null field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // The description names both the field and the click method, so a missing-view error points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread frame. Two quick taps, even on different bound views, reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here forwards to this single handler, which must tell them apart by
        // view id.
        target.onViewClicked(v);
      }
    });
    target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
    target.originalExtraFunction2 = Utils.findRequiredViewAsType(source, R.id.original_extra_function2, "field 'originalExtraFunction2'", RecyclerView.class);
    // The field is named mOriginalExtraDel, but the view is kept as originalDelView; only the
    // field name has to match the activity.
    view = Utils.findRequiredView(source, R.id.original_extra_del, "field 'mOriginalExtraDel' and method 'onViewClicked'");
    target.mOriginalExtraDel = Utils.castView(view, R.id.original_extra_del, "field 'mOriginalExtraDel'", ImageView.class);
    originalDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
    target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    // The id and field keep the "hign" spelling; both must match the layout resource and the
    // activity field exactly or binding fails.
    view = Utils.findRequiredView(source, R.id.m_hign_original_ll, "field 'mHignOriginalLl' and method 'onViewClicked'");
    target.mHignOriginalLl = Utils.castView(view, R.id.m_hign_original_ll, "field 'mHignOriginalLl'", FrameLayout.class);
    highOriginalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_ai_original_tv, "field 'mAiOriginalTv' and method 'onViewClicked'");
    target.mAiOriginalTv = Utils.castView(view, R.id.m_ai_original_tv, "field 'mAiOriginalTv'", TextView.class);
    aiOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHighOriginalTv = Utils.findRequiredViewAsType(source, R.id.m_high_original_tv, "field 'mHighOriginalTv'", TextView.class);
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
    // Back, delete, check, copy, save and advanced setup are bound for clicks only. The activity
    // has no field for them, so only the local reference is stored, for unbind.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_check_tv, "method 'onViewClicked'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setup_tv, "method 'onViewClicked'");
    advancedSetupView = view;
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
    OriginalActivity target = this.target;
    // A second call throws rather than doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so even if a later step threw, this binding could not be
    // unbound again.
    this.target = null;

    // After this, activity code that touches these fields gets a NullPointerException instead of a
    // view from the torn-down layout.
    target.mRootLl = null;
    target.rightTv = null;
    target.originalExtraFunction = null;
    target.originalExtraFunction2 = null;
    target.mOriginalExtraDel = null;
    target.rewriteIntensitySeekBar = null;
    target.showRewriteIntensity = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mBottomLl = null;
    target.mOriginalityTv = null;
    target.mResultTv = null;
    target.mCompareTv = null;
    target.mHignOriginalLl = null;
    target.mTipTv = null;
    target.mAiOriginalTv = null;
    target.mHighOriginalTv = null;
    target.mExampleTv = null;

    // Each anonymous listener captures the final target. Removing the listeners means the views no
    // longer hold the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    originalDelView.setOnClickListener(null);
    originalDelView = null;
    highOriginalLayoutView.setOnClickListener(null);
    highOriginalLayoutView = null;
    aiOriginalView.setOnClickListener(null);
    aiOriginalView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    advancedSetupView.setOnClickListener(null);
    advancedSetupView = null;
  }
}
