/*
 * Connects RewriteVideoCopyActivity's view fields and its click handler to its layout through
 * ButterKnife. The constructor fills thirteen view fields of the activity. It also gives eight
 * clickable views a debounced listener, and each listener forwards to the one method
 * onViewClicked, which must tell the views apart by id. The clickable views are kept here so that
 * unbind can later detach those listeners and clear the activity's view fields. unbind may run
 * only once, after the constructor.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

public class RewriteVideoCopyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private RewriteVideoCopyActivity target;

  /**
   * Each of the eight view fields below holds a clickable view only so unbind can remove its
   * listener. mShareIv and mRightIv are also fields on the activity, but the other six clickable
   * views are held only here.
   */
  private View viewShareIv;

  private View viewRightIv;

  private View viewBackIv;

  private View viewDeleteLl;

  private View viewPasteLl;

  private View viewCopyText;

  private View viewCopyResult;

  private View viewCreateTv;

  @UiThread
  public RewriteVideoCopyActivity_ViewBinding(RewriteVideoCopyActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewriteVideoCopyActivity_ViewBinding(final RewriteVideoCopyActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.m_share_iv, "field 'mShareIv' and method 'onViewClicked'");
    target.mShareIv = Utils.castView(view, R.id.m_share_iv, "field 'mShareIv'", ImageView.class);
    viewShareIv = view;
    // The debouncing listener drops any further click, on this or any other debounced view, until
    // a reset posted to the main thread after this click has run. This keeps a double tap from
    // running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'mRightIv' and method 'onViewClicked'");
    target.mRightIv = Utils.castView(view, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mVideoTxt = Utils.findRequiredViewAsType(source, R.id.m_video_txt, "field 'mVideoTxt'", LinearLayout.class);
    target.mOriginalTxt = Utils.findRequiredViewAsType(source, R.id.m_original_txt, "field 'mOriginalTxt'", LinearLayout.class);
    target.mVideoCopyEt = Utils.findRequiredViewAsType(source, R.id.m_video_copy_et, "field 'mVideoCopyEt'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mRewriteResultTv = Utils.findRequiredViewAsType(source, R.id.m_rewrite_result_et, "field 'mRewriteResultTv'", StreamEditText.class);
    // The next six clickable views have no activity field and exist here only to route clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    viewDeleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_paste_ll, "method 'onViewClicked'");
    viewPasteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_text, "method 'onViewClicked'");
    viewCopyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_result, "method 'onViewClicked'");
    viewCopyResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    viewCreateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Must be called at most once. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RewriteVideoCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a later call sees the bindings as cleared.
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected even while the
    // activity object is still referenced.
    target.mRootLl = null;
    target.mShareIv = null;
    target.mRightIv = null;
    target.mTitleTv = null;
    target.mInputEt = null;
    target.mNestedScrollView = null;
    target.mExampleTv = null;
    target.mBottomLl = null;
    target.mVideoTxt = null;
    target.mOriginalTxt = null;
    target.mVideoCopyEt = null;
    target.mLottieAnimationView = null;
    target.mRewriteResultTv = null;

    // Removing each listener cuts the path from the views back to the activity, because the
    // anonymous listeners capture target.
    viewShareIv.setOnClickListener(null);
    viewShareIv = null;
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewDeleteLl.setOnClickListener(null);
    viewDeleteLl = null;
    viewPasteLl.setOnClickListener(null);
    viewPasteLl = null;
    viewCopyText.setOnClickListener(null);
    viewCopyText = null;
    viewCopyResult.setOnClickListener(null);
    viewCopyResult = null;
    viewCreateTv.setOnClickListener(null);
    viewCreateTv = null;
  }
}
