/*
 * Attaches debouncing click listeners to the three PayDialog controls, all forwarding to
 * onViewClicked, and keeps the views so unbind can detach them. No dialog fields are assigned,
 * which matches PayDialog declaring no bound views.
 */
package com.landevia.xzzj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    private View alipayLlView;

    private View wxLlView;

    private View cancleTvView;

    @UiThread
    public PayDialog_ViewBinding(PayDialog target) {
        // The decor view is the search root, so the content view must be set before this runs or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        View view;
        // The description names the method that needs this view and is used in the error raised
        // when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onViewClicked'");
        alipayLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_wx_ll, "method 'onViewClicked'");
        wxLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
        cancleTvView = view;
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
        PayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before detaching, so a second unbind throws instead of reaching the null view
        // fields. There is nothing to clear on the dialog itself.
        this.target = null;


        alipayLlView.setOnClickListener(null);
        alipayLlView = null;
        wxLlView.setOnClickListener(null);
        wxLlView = null;
        cancleTvView.setOnClickListener(null);
        cancleTvView = null;
    }
}
