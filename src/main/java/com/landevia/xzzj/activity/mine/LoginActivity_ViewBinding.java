/*
 * Wires seven views in the login screen's layout to a LoginActivity by id, so that each of their
 * clicks reaches the activity's single onViewClicked handler. The constructor finds every view,
 * stores the image and the QQ row into the activity's fields, and keeps each clicked view here.
 * unbind must be called at most once after construction; it clears the activity fields, detaches
 * every listener and drops every reference.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * These view references exist only so unbind can detach listeners; five of them have no matching
   * activity field.
   */
  private View choiceIvView;

  private View qqLlView;

  private View oneLoginTvView;

  private View userStatementView;

  private View privacyView;

  private View mobileView;

  private View wxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    // Looks up the same id again to check and cast the view to ImageView before assigning the
    // activity field.
    target.mChoiceIv = Utils.findRequiredViewAsType(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    choiceIvView = view;
    // Every view shares one handler, so onViewClicked must tell them apart by the id of v; the
    // debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'mQQLl' and method 'onViewClicked'");
    target.mQQLl = Utils.findRequiredViewAsType(view, R.id.qq, "field 'mQQLl'", LinearLayout.class);
    qqLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound only for clicks, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.m_one_login_tv, "method 'onViewClicked'");
    oneLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_statement, "method 'onViewClicked'");
    userStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile, "method 'onViewClicked'");
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    wxView = view;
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
    LoginActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceIv = null;
    target.mQQLl = null;

    // Clearing each listener drops the anonymous listener, and with it that listener's reference
    // to the activity.
    choiceIvView.setOnClickListener(null);
    choiceIvView = null;
    qqLlView.setOnClickListener(null);
    qqLlView = null;
    oneLoginTvView.setOnClickListener(null);
    oneLoginTvView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
