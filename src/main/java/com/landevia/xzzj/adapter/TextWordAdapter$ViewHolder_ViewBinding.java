/*
 * Ties the choice icon, name and size views of one TextWordAdapter row to the fields of its
 * holder, looking each up by id in source and casting it to the field's type; unbind then clears
 * all of them and the stored target.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class TextWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextWordAdapter.ViewHolder target;

  @UiThread
  public TextWordAdapter$ViewHolder_ViewBinding(TextWordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextWordAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceIv = null;
    target.mNameTv = null;
    target.mSizeTv = null;
  }
}
