/*
 * Butter Knife binding that fills TextProofreadActivity's six annotated view fields from the
 * layout and clears them again on unbind.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class TextProofreadActivity_ViewBinding implements Unbinder {
  private TextProofreadActivity target;

  @UiThread
  public TextProofreadActivity_ViewBinding(TextProofreadActivity target) {
    // Searching from the decor view means the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextProofreadActivity_ViewBinding(TextProofreadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.result_et, "field 'mResultEt'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextProofreadActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mResultTv = null;
    target.mContentEt = null;
    target.mResultEt = null;
    target.mSizeTv = null;
  }
}
