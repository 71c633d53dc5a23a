/*
 * Binds ConsumeActivity's four view fields by id, failing at bind time if any is missing or of the
 * wrong type. It attaches a debounced listener on the back button that calls onViewClicked. unbind
 * clears the fields and that listener so the views no longer hold the activity.
 */
package com.landevia.xzzj.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class ConsumeActivity_ViewBinding implements Unbinder {
    private ConsumeActivity target;

    private View backView;

    @UiThread
    public ConsumeActivity_ViewBinding(ConsumeActivity target) {
        // Binding against the decor view needs the activity's content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumeActivity_ViewBinding(final ConsumeActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mConsumeRv = Utils.findRequiredViewAsType(source, R.id.m_consume_rv, "field 'mConsumeRv'", RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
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
        ConsumeActivity target = this.target;
        // Nulling target before the cleanup makes a repeated unbind fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mConsumeRv = null;
        target.mEmptyLl = null;

        // The back button is the only view kept in a field, since it is the only one given a
        // listener.
        backView.setOnClickListener(null);
        backView = null;
    }
}
