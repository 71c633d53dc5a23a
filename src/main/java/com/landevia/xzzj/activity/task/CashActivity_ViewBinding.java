/*
 * Connects CashActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, storing five into the activity's fields and attaching debounced listeners to
 * three clickable views that all call onViewClicked. unbind reverses this, nulling the fields and
 * listeners so the views stop referring to the activity.
 */
package com.landevia.xzzj.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class CashActivity_ViewBinding implements Unbinder {
    private CashActivity target;

    private View backView;
    private View cashView;
    private View billView;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashActivity_ViewBinding(final CashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so a layout change fails at bind time rather than on first use.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mCashMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_cash_money_tv, "field 'mCashMoneyTv'", TextView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_money_tv, "field 'mMoneyTv'", TextView.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops clicks that follow an accepted one before the main
        // thread runs the reset it posts, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_cash_tv, "method 'onViewClicked'");
        cashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_bill_tv, "method 'onViewClicked'");
        billView = view;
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
        CashActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running against already
        // nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mCashMoneyTv = null;
        target.mMoneyTv = null;
        target.mTipTv = null;

        // Removing each listener drops the anonymous class's reference to the activity that the
        // view would otherwise keep.
        backView.setOnClickListener(null);
        backView = null;
        cashView.setOnClickListener(null);
        cashView = null;
        billView.setOnClickListener(null);
        billView = null;
    }
}
