/*
 * Binds the keyword-extraction screen's views for ButterKnife. The constructor looks up six
 * required views by id, casts them, and assigns them to the activity's fields. It routes clicks on
 * four more views through debouncing listeners into the activity's onViewClicked. unbind reverses
 * all of this, and the four stored click views are kept only so their listeners can be detached.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public class ExtractWordActivity_ViewBinding implements Unbinder {
  private ExtractWordActivity target;

  private View backView;

  private View extractView;

  private View copyView;

  private View deleteView;

  @UiThread
  public ExtractWordActivity_ViewBinding(ExtractWordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractWordActivity_ViewBinding(final ExtractWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the string
    // names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCompareLv = Utils.findRequiredViewAsType(source, R.id.m_compare_lv, "field 'mCompareLv'", ListViewForScrollView.class);
    target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onViewClicked'");
    extractView = view;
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
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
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
    ExtractWordActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and detaching the listeners drops the references between the
    // views, the listeners and the activity.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCompareLv = null;
    target.mCompareLl = null;

    backView.setOnClickListener(null);
    backView = null;
    extractView.setOnClickListener(null);
    extractView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
