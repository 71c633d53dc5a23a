/*
 * Binds the four view fields of YearEndSortAdapter.ViewHolder from a row view, and clears them
 * again. The constructor looks up each view by id and casts it to its field type. unbind nulls
 * those fields and the target reference, and it can run only once.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class YearEndSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YearEndSortAdapter.ViewHolder target;

  @UiThread
  public YearEndSortAdapter$ViewHolder_ViewBinding(YearEndSortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mSortLl = Utils.findRequiredViewAsType(source, R.id.m_sort_ll, "field 'mSortLl'", LinearLayout.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearEndSortAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the holder.
    this.target = null;

    target.mSortLl = null;
    target.mPicIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
