/*
 * Connects UnregisterActivity's annotated fields and click handler to its layout. The constructor
 * looks up the root layout, title and WebView by id and assigns them to the activity. It then
 * attaches debounced click listeners to the back and confirm views, and both call onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class UnregisterActivity_ViewBinding implements Unbinder {
    private UnregisterActivity target;

    /**
     * Kept so unbind can detach the listeners from the same views.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public UnregisterActivity_ViewBinding(UnregisterActivity target) {
        // Binding from the activity alone searches its whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnregisterActivity_ViewBinding(final UnregisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field or method name when the id is missing or the
        // view has the wrong type.
        target.mRootLl = Utils.findRequiredViewAsType(source,
                R.id.m_root_ll, "field 'mRootLl'",LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source,
                R.id.m_title_tv, "field 'mTitleTv'",TextView.class);
        target.wv = Utils.findRequiredViewAsType(source,
                R.id.webView1, "field 'wv'",WebView.class);


        view = Utils.findRequiredView(source,
                R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener ignores a click arriving right after another, so a double tap
        // doesn't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source,
                R.id.confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        UnregisterActivity target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields and listeners drops references to the views and the activity once the
        // binding is no longer used.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.wv = null;


        backView.setOnClickListener(null);
        backView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
