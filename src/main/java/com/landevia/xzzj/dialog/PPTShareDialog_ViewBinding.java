/*
 * Connects a PPTShareDialog to its layout. The three option rows are assigned to the dialog's
 * fields and also given click listeners. The link icon and label are only assigned as fields, and
 * the close icon only gets a listener. Every click goes to onViewClicked, which sorts them by view
 * id. unbind clears all five fields and all four listeners, and it can run only once.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class PPTShareDialog_ViewBinding implements Unbinder {
    private PPTShareDialog target;

    /**
     * The four view fields exist so unbind can detach the listeners it attached, including the one
     * on the close icon, which has no field on the dialog.
     */
    private View wxLlView;

    private View posterLlView;

    private View linkLlView;

    private View closeIvView;

    @UiThread
    public PPTShareDialog_ViewBinding(PPTShareDialog target) {
        // Searches from the dialog window's decor view, so the layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PPTShareDialog_ViewBinding(final PPTShareDialog target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field cast and the listener. The description string names
        // both uses, so a missing or wrongly typed view is reported against them.
        view = Utils.findRequiredView(source, R.id.m_wx_ll, "field 'mWxLl' and method 'onViewClicked'");
        target.mWxLl = Utils.castView(view, R.id.m_wx_ll, "field 'mWxLl'", LinearLayout.class);
        wxLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_poster_ll, "field 'mPosterLl' and method 'onViewClicked'");
        target.mPosterLl = Utils.castView(view, R.id.m_poster_ll, "field 'mPosterLl'", LinearLayout.class);
        posterLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_link_ll, "field 'mLinkLl' and method 'onViewClicked'");
        target.mLinkLl = Utils.castView(view, R.id.m_link_ll, "field 'mLinkLl'", LinearLayout.class);
        linkLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two are the views that onCreate changes when type is 1 or 2.
        target.mLinkIl = Utils.findRequiredViewAsType(source, R.id.m_link_iv, "field 'mLinkIl'", ImageView.class);
        target.mLinkTl = Utils.findRequiredViewAsType(source, R.id.m_link_tv, "field 'mLinkTl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
        closeIvView = view;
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
        PPTShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second call fails at the check above.
        this.target = null;

        target.mWxLl = null;
        target.mPosterLl = null;
        target.mLinkLl = null;
        target.mLinkIl = null;
        target.mLinkTl = null;

        // Removing the listeners drops the references the views hold to the dialog through them.
        wxLlView.setOnClickListener(null);
        wxLlView = null;
        posterLlView.setOnClickListener(null);
        posterLlView = null;
        linkLlView.setOnClickListener(null);
        linkLlView = null;
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
