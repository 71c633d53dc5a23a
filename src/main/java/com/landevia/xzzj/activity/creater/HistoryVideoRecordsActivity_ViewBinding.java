/*
 * Connects HistoryVideoRecordsActivity to its layout by finding its three views and the back
 * button by resource id, and routes back-button clicks to onViewClicked. unbind clears all of
 * them, and it may run only once.
 */
package com.landevia.xzzj.activity.creater;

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

public class HistoryVideoRecordsActivity_ViewBinding implements Unbinder {
    private HistoryVideoRecordsActivity target;

    /**
     * Kept only so unbind can detach the back button's click listener.
     */
    private View backView;

    @UiThread
    public HistoryVideoRecordsActivity_ViewBinding(HistoryVideoRecordsActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryVideoRecordsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call hits the exception above.
        this.target = null;
        target.mRootLl = null;
        target.mTitle = null;
        target.recordsList = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    @UiThread
    public HistoryVideoRecordsActivity_ViewBinding(HistoryVideoRecordsActivity target, View source) {
        this.target = target;

        // The lookup fails when the id is missing or the view has another type; the text names the
        // field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
        target.recordsList = Utils.findRequiredViewAsType(source, R.id.advanced_original_records_list, "field 'recordsList'", RecyclerView.class);
        View view;
        backView = view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        // The debouncing listener filters rapid repeat taps, so one burst of clicks calls finish
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }
}
