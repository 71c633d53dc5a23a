/*
 * Connects the watermark-removal screen's layout to its activity by storing the root layout, title
 * and link text in the activity's fields. It also sends clicks on the link text, back, play and
 * delete views to the activity's single OnClick handler. The four clickable views are kept so that
 * unbind can detach their listeners after clearing the fields.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class RemoveWatermarkActivity_ViewBinding implements Unbinder {
    private RemoveWatermarkActivity target;

    /**
     * Each clickable view is kept here because only the link text also has a field in the
     * activity, so unbind could not reach the others otherwise.
     */
    private View viewCopyUrl;
    private View viewBack;
    private View viewPlay;
    private View viewDelete;

    @UiThread
    public RemoveWatermarkActivity_ViewBinding(RemoveWatermarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoveWatermarkActivity_ViewBinding(final RemoveWatermarkActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The link text is bound both as a field and as a click source, unlike the other three
        // clickable views.
        view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'mTvCopyUrl' and method 'OnClick'");
        target.mTvCopyUrl = Utils.castView(view, R.id.tv_copy_url, "field 'mTvCopyUrl'", TextView.class);
        viewCopyUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Back, play and delete are bound only for clicks; their layout must still contain these
        // ids, or the lookup fails.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_layout, "method 'OnClick'");
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'OnClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveWatermarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mTvCopyUrl = null;

        // Detaching every listener drops their references to the activity. Calling unbind again
        // fails the earlier target check before this point.
        viewCopyUrl.setOnClickListener(null);
        viewCopyUrl = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
