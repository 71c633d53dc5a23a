/*
 * Binds the views of an ExtractCopyLinkFragment's layout to that fragment's fields and routes taps
 * on eight views to the fragment's single onClick(View). The constructor looks each view up by id
 * in the source tree, assigns the typed ones to the target, and keeps every clickable view in a
 * private field. unbind() uses those fields to detach the listeners and then clears all
 * references, so it must follow construction and can succeed only once.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind() sets this to null, which is how a second
   * unbind() is detected.
   */
  private ExtractCopyLinkFragment target;

  /**
   * Kept only so unbind() can remove its click listener; the other seven View fields below serve
   * the same purpose.
   */
  private View vipLlView;

  private View extractTvView;

  private View rewriteTvView;

  private View createTvView;

  private View clearLinkLlView;

  private View clearTxtLlView;

  private View sureTvView;

  private View selectLlView;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, fails here with an
   * exception whose message uses the description string, rather than leaving a null field. Six
   * views are only stored, and mVipLl, mExtractTv, mRewriteTv and mCreateTv are both stored and
   * clickable. The last four views are clickable but get no field on the fragment.
   */
  @UiThread
  public ExtractCopyLinkFragment_ViewBinding(final ExtractCopyLinkFragment target, View source) {
    this.target = target;

    target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'mLinkEt'", EditText.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.m_result_ll, "field 'mResultLl'", LinearLayout.class);
    // Reused for each clickable view: the view is fetched untyped first so the same instance can
    // be cast for the fragment field and also remembered for unbind().
    View view;
    view = Utils.findRequiredView(source, R.id.m_vip_ll, "field 'mVipLl' and method 'onClick'");
    target.mVipLl = Utils.castView(view, R.id.m_vip_ll, "field 'mVipLl'", LinearLayout.class);
    vipLlView = view;
    // Debounced listener: after one tap, further taps are ignored until the main looper runs
    // again. All eight listeners forward to the same target.onClick, which tells the sources apart
    // by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "field 'mExtractTv' and method 'onClick'");
    target.mExtractTv = Utils.castView(view, R.id.m_extract_tv, "field 'mExtractTv'", GradientView.class);
    extractTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_rewrite_tv, "field 'mRewriteTv' and method 'onClick'");
    target.mRewriteTv = Utils.castView(view, R.id.m_rewrite_tv, "field 'mRewriteTv'", TextView.class);
    rewriteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mPicLl = Utils.findRequiredViewAsType(source, R.id.m_pic_ll, "field 'mPicLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectPic = Utils.findRequiredViewAsType(source, R.id.m_select_pic, "field 'mSelectPic'", ImageView.class);
    target.mCreateBottomLl = Utils.findRequiredViewAsType(source, R.id.m_create_bottom_ll, "field 'mCreateBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onClick'");
    target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only; the fragment gets no field for this view, so the binding reaches
    // it later only through clearLinkLlView.
    view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onClick'");
    clearLinkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
    clearTxtLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_select_ll, "method 'onClick'");
    selectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCopyLinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkEt = null;
    target.mResultEt = null;
    target.mExampleTv = null;
    target.mTipTv = null;
    target.scrollview = null;
    target.mResultLl = null;
    target.mVipLl = null;
    target.mExtractTv = null;
    target.mRewriteTv = null;
    target.mBottomLl = null;
    target.mPicLl = null;
    target.mRecyclerView = null;
    target.mSelectPic = null;
    target.mCreateBottomLl = null;
    target.mCreateTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous class that captures the fragment.
    vipLlView.setOnClickListener(null);
    vipLlView = null;
    extractTvView.setOnClickListener(null);
    extractTvView = null;
    rewriteTvView.setOnClickListener(null);
    rewriteTvView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
    clearLinkLlView.setOnClickListener(null);
    clearLinkLlView = null;
    clearTxtLlView.setOnClickListener(null);
    clearTxtLlView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    selectLlView.setOnClickListener(null);
    selectLlView = null;
  }
}
