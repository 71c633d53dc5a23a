/*
 * Connects a UseCouponDialog to its layout. It looks up the countdown, name, price, choice and
 * agreement views into the dialog's fields, and routes clicks on choice, agreement, buy and close
 * to the dialog's single onClick. Each lookup fails if its view is missing, naming the given
 * description in the error. The four clicked views are kept only so that unbind can remove their
 * listeners; unbind also clears the dialog's fields and can succeed only once.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.landevia.xzzj.R;

public class UseCouponDialog_ViewBinding implements Unbinder {
  private UseCouponDialog target;

  private View viewChoice;

  private View viewXieyi;

  private View viewBuy;

  private View viewClose;

  @UiThread
  public UseCouponDialog_ViewBinding(UseCouponDialog target) {
    // Binds against the dialog window's decor view, so the dialog's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCouponDialog_ViewBinding(final UseCouponDialog target, View source) {
    this.target = target;

    View view;
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onClick'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    viewChoice = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_xieyi_tv, "field 'mXieyiTv' and method 'onClick'");
    target.mXieyiTv = Utils.castView(view, R.id.m_xieyi_tv, "field 'mXieyiTv'", TextView.class);
    viewXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Buy and close have no field in the dialog; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.m_buy_tv, "method 'onClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponDialog target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponTimeTv = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mChoiceIv = null;
    target.mXieyiTv = null;

    // Listeners are removed because each one holds the dialog through target.
    viewChoice.setOnClickListener(null);
    viewChoice = null;
    viewXieyi.setOnClickListener(null);
    viewXieyi = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
