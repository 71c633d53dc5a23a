/*
 * Connects the favorite-records screen's layout to its activity by looking up the root layout,
 * title, back button and records list by id and storing them in the activity's fields. It also
 * routes back-button clicks to the activity's onViewClicked. A later unbind call clears those
 * fields and detaches the listener.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class FavoriteRecordsActivity_ViewBinding implements Unbinder {
    private FavoriteRecordsActivity target;

    /**
     * Holds the back button so that unbind can still remove its click listener after the
     * activity's own field has been cleared.
     */
    private View viewBack;

    @UiThread
    public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target) {
        // With only the activity given, lookups start from the window's decor view, so every bound
        // id must be somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavoriteRecordsActivity_ViewBinding(final FavoriteRecordsActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        viewBack = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recordsList = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'recordsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteRecordsActivity target = this.target;
        // A second unbind on the same binding fails here, because the first call has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitle = null;
        target.mBackIv = null;
        target.recordsList = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
