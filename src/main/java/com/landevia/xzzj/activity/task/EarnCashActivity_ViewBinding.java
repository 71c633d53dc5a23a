/*
 * Binds the views of an EarnCashActivity to its fields and click handler, and later undoes that
 * binding. The constructor looks up nine views by id and assigns them to the activity's fields. It
 * then finds seven clickable views, keeps each in a field of this binding, and routes all their
 * clicks to the single target.onViewClicked, which tells them apart by the View it receives.
 * unbind reverses both steps and may run only once after construction, because a second call
 * throws.
 */
package com.landevia.xzzj.activity.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.stx.xmarqueeview.XMarqueeView;

public class EarnCashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; once it is null, the binding counts as cleared.
   */
  private EarnCashActivity target;

  /**
   * Each of the seven view fields keeps a clickable view so that unbind can detach its listener
   * later; the constructor sets all seven.
   */
  private View viewBackIv;

  private View viewInviteNumLl;

  private View viewConsumeNumLl;

  private View viewIncomeNumLl;

  private View viewCashLl;

  private View viewEarnTv;

  private View viewInviteTv;

  @UiThread
  public EarnCashActivity_ViewBinding(EarnCashActivity target) {
    // Searches from the window's decor view, so every id must be reachable somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnCashActivity_ViewBinding(final EarnCashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text only names the field in that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInviteNumTv = Utils.findRequiredViewAsType(source, R.id.m_invite_num_tv, "field 'mInviteNumTv'", TextView.class);
    target.mConsumeNumTv = Utils.findRequiredViewAsType(source, R.id.m_consume_num_tv, "field 'mConsumeNumTv'", TextView.class);
    target.mIncomeNumTv = Utils.findRequiredViewAsType(source, R.id.m_income_num_tv, "field 'mIncomeNumTv'", TextView.class);
    target.mCashTv = Utils.findRequiredViewAsType(source, R.id.m_cash_tv, "field 'mCashTv'", TextView.class);
    target.mXmarLl = Utils.findRequiredViewAsType(source, R.id.m_xmar_ll, "field 'mXmarLl'", XMarqueeView.class);
    target.mShareLl = Utils.findRequiredViewAsType(source, R.id.m_share_ll, "field 'mShareLl'", FrameLayout.class);
    target.mQrIv = Utils.findRequiredViewAsType(source, R.id.m_qr_iv, "field 'mQrIv'", ImageView.class);
    // The same local view variable is reused for each clickable view, so each one must be stored
    // in its field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // The debouncing listener drops a click that arrives too soon after one it has just handled,
    // so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_invite_num_ll, "method 'onViewClicked'");
    viewInviteNumLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_consume_num_ll, "method 'onViewClicked'");
    viewConsumeNumLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_income_num_ll, "method 'onViewClicked'");
    viewIncomeNumLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cash_ll, "method 'onViewClicked'");
    viewCashLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_earn_tv, "method 'onViewClicked'");
    viewEarnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_invite_tv, "method 'onViewClicked'");
    viewInviteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnCashActivity target = this.target;
    // Guards against a second unbind: target is set to null just below, so a repeated call throws
    // instead of working on fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views, which lets them be
    // collected even if the activity object lives on.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mInviteNumTv = null;
    target.mConsumeNumTv = null;
    target.mIncomeNumTv = null;
    target.mCashTv = null;
    target.mXmarLl = null;
    target.mShareLl = null;
    target.mQrIv = null;

    // Removing each listener drops the anonymous listener, which holds the target, before this
    // binding forgets the view.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewInviteNumLl.setOnClickListener(null);
    viewInviteNumLl = null;
    viewConsumeNumLl.setOnClickListener(null);
    viewConsumeNumLl = null;
    viewIncomeNumLl.setOnClickListener(null);
    viewIncomeNumLl = null;
    viewCashLl.setOnClickListener(null);
    viewCashLl = null;
    viewEarnTv.setOnClickListener(null);
    viewEarnTv = null;
    viewInviteTv.setOnClickListener(null);
    viewInviteTv = null;
  }
}
