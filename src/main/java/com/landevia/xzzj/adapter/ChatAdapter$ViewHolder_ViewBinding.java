/*
 * Copies the views of one chat row into the fields of ChatAdapter.ViewHolder, and clears them
 * again. The constructor looks up each view id inside the inflated row through ButterKnife's
 * findRequiredViewAsType, which fails with the quoted field description if a view is missing or
 * has another type. unbind nulls every bound field and the stored target, so it may run only once
 * per binding: a second call finds the target gone and throws IllegalStateException.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  private ChatAdapter.ViewHolder target;

  /**
   * Runs on the main thread right after the row layout is inflated, so every id looked up here
   * must exist in that layout.
   */
  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mQuestionLl = Utils.findRequiredViewAsType(source, R.id.m_question_ll, "field 'mQuestionLl'", LinearLayout.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_question_tv, "field 'mQuestionTv'", TextView.class);
    target.mQuestionTipLl = Utils.findRequiredViewAsType(source, R.id.m_question_tip_ll, "field 'mQuestionTipLl'", LinearLayout.class);
    target.mCopyQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_copy_question_tv, "field 'mCopyQuestionTv'", TextView.class);
    target.mDeleteQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_delete_question_tv, "field 'mDeleteQuestionTv'", TextView.class);
    target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.m_answer_ll, "field 'mAnswerLl'", LinearLayout.class);
    target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_answer_tv, "field 'mAnswerTv'", TextView.class);
    target.mAnswerTipLl = Utils.findRequiredViewAsType(source, R.id.m_answer_tip_ll, "field 'mAnswerTipLl'", LinearLayout.class);
    target.mCopyAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_copy_answer_tv, "field 'mCopyAnswerTv'", TextView.class);
    target.mDeleteAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_delete_answer_tv, "field 'mDeleteAnswerTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mSpaceIv = Utils.findRequiredViewAsType(source, R.id.m_space_iv, "field 'mSpaceIv'", ImageView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.m_root_rl, "field 'mRootRl'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above instead of nulling
    // a holder twice.
    this.target = null;

    // Each field bound in the constructor is released here, letting the row views be collected
    // while the holder lives on.
    target.mQuestionLl = null;
    target.mQuestionTv = null;
    target.mQuestionTipLl = null;
    target.mCopyQuestionTv = null;
    target.mDeleteQuestionTv = null;
    target.mAnswerLl = null;
    target.mAnswerTv = null;
    target.mAnswerTipLl = null;
    target.mCopyAnswerTv = null;
    target.mDeleteAnswerTv = null;
    target.mChoiceIv = null;
    target.mSpaceIv = null;
    target.mRootRl = null;
  }
}
