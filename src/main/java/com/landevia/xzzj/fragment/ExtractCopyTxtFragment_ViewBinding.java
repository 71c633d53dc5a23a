/*
 * Wires an ExtractCopyTxtFragment to its layout. The constructor looks up views under the given
 * root by resource id, stores them in the fragment's fields, and sends clicks on four views to the
 * fragment's single onClick. unbind later nulls those fields and detaches the listeners. The
 * constructor must run before the fragment uses its fields, and unbind may run only once, because
 * a second call throws. Each click handler is a DebouncingOnClickListener, which filters rapid
 * repeated clicks.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class ExtractCopyTxtFragment_ViewBinding implements Unbinder {
  private ExtractCopyTxtFragment target;

  /**
   * These views are kept only so unbind can remove their listeners. The clear-text and sure views
   * have no fragment field, so these references are the only handle on them.
   */
  private View addLlView;

  private View choiceLlView;

  private View clearTxtLlView;

  private View sureTvView;

  @UiThread
  public ExtractCopyTxtFragment_ViewBinding(final ExtractCopyTxtFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.m_add_ll, "field 'mAddLl'", LinearLayout.class);
    addLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_ll, "field 'mChoiceLl' and method 'onClick'");
    target.mChoiceLl = Utils.castView(view, R.id.m_choice_ll, "field 'mChoiceLl'", LinearLayout.class);
    choiceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.m_result_ll, "field 'mResultLl'", LinearLayout.class);
    // This view is bound only for its click and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
    clearTxtLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCopyTxtFragment target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails here
    // instead of reaching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultEt = null;
    target.mAddLl = null;
    target.mChoiceLl = null;
    target.mChoiceIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mBottomLl = null;
    target.mResultLl = null;

    // Clearing each listener before dropping the reference stops the view from keeping the
    // anonymous handler, which holds the fragment.
    addLlView.setOnClickListener(null);
    addLlView = null;
    choiceLlView.setOnClickListener(null);
    choiceLlView = null;
    clearTxtLlView.setOnClickListener(null);
    clearTxtLlView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
