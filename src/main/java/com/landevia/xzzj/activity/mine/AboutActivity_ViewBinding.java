/*
 * Connects AboutActivity's views to its code. The constructor looks up each id in the source view,
 * fills the activity's six view fields, and attaches a debouncing click listener to thirteen
 * views, each forwarding to onViewClicked. It keeps its own reference to every clicked view,
 * because several of them have no field in the activity. unbind must come after construction and
 * runs once: it clears the activity's fields, removes every listener and drops its references, and
 * a second call throws.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AboutActivity target;

  /**
   * Each of these View fields holds a clicked view only so unbind can remove its listener later.
   */
  private View banLlView;

  private View publicityLlView;

  private View logoView;

  private View backIvView;

  private View logLlView;

  private View contactLlView;

  private View personalLlView;

  private View evaLlView;

  private View versionLlView;

  private View shareSdkLlView;

  private View privacyLlView;

  private View userStatementLlView;

  private View icpTvView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // When an id is missing or has another type, the lookup throws, and the quoted text names the
    // field in the error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    target.mCompanyTv = Utils.findRequiredViewAsType(source, R.id.m_company_tv, "field 'mCompanyTv'", TextView.class);
    // For ids that are both a field and a click target, one lookup serves all three uses: it is
    // cast into the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.m_ban_ll, "field 'mBanLl' and method 'onViewClicked'");
    target.mBanLl = Utils.castView(view, R.id.m_ban_ll, "field 'mBanLl'", LinearLayout.class);
    banLlView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // onViewClicked, which then dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_publicity_ll, "field 'mPublicityLl' and method 'onViewClicked'");
    target.mPublicityLl = Utils.castView(view, R.id.m_publicity_ll, "field 'mPublicityLl'", LinearLayout.class);
    publicityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the ids are click-only: nothing is assigned on the activity, and only the local
    // reference keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_log_ll, "method 'onViewClicked'");
    logLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    contactLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_personal_ll, "method 'onViewClicked'");
    personalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
    evaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_version_ll, "method 'onViewClicked'");
    versionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
    shareSdkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
    privacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
    userStatementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
    icpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail fast instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use its view fields; initView or a later click reaching
    // them would hit null.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVersionNumTv = null;
    target.mCompanyTv = null;
    target.mBanLl = null;
    target.mPublicityLl = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the activity.
    banLlView.setOnClickListener(null);
    banLlView = null;
    publicityLlView.setOnClickListener(null);
    publicityLlView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    logLlView.setOnClickListener(null);
    logLlView = null;
    contactLlView.setOnClickListener(null);
    contactLlView = null;
    personalLlView.setOnClickListener(null);
    personalLlView = null;
    evaLlView.setOnClickListener(null);
    evaLlView = null;
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    shareSdkLlView.setOnClickListener(null);
    shareSdkLlView = null;
    privacyLlView.setOnClickListener(null);
    privacyLlView = null;
    userStatementLlView.setOnClickListener(null);
    userStatementLlView = null;
    icpTvView.setOnClickListener(null);
    icpTvView = null;
  }
}
