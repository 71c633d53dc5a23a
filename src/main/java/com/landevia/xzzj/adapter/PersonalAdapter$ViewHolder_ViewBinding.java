/*
 * Binds the eight views of a PersonalAdapter row holder, looking each one up by id in the inflated
 * row and casting it to the field's type, and sets all eight back to null on unbind. The binding
 * holds the row holder from construction until the one allowed unbind call, after which it no
 * longer refers to it.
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

public class PersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalAdapter.ViewHolder target;

  @UiThread
  public PersonalAdapter$ViewHolder_ViewBinding(PersonalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time, with the quoted field name in its message, if the id is
    // missing from the row layout or the view has another type.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.m_arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.m_info_ll, "field 'mInfoLl'", LinearLayout.class);
    // The field named layout is the detail section that PersonalAdapter shows or hides when a row
    // is expanded or collapsed.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mObjectiveTv = Utils.findRequiredViewAsType(source, R.id.m_objective_tv, "field 'mObjectiveTv'", TextView.class);
    target.mSceneTv = Utils.findRequiredViewAsType(source, R.id.m_scene_tv, "field 'mSceneTv'", TextView.class);
    target.mCollectNumTv = Utils.findRequiredViewAsType(source, R.id.m_collect_num_tv, "field 'mCollectNumTv'", TextView.class);
    target.mLookTv = Utils.findRequiredViewAsType(source, R.id.m_look_tv, "field 'mLookTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views while the holder object
    // itself may still be kept.
    target.mNameTv = null;
    target.mArrowIv = null;
    target.mInfoLl = null;
    target.layout = null;
    target.mObjectiveTv = null;
    target.mSceneTv = null;
    target.mCollectNumTv = null;
    target.mLookTv = null;
  }
}
