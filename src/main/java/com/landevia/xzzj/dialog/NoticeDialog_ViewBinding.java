/*
 * Wires a NoticeDialog's views once its layout is set. Four view fields are looked up in the
 * source view and assigned onto the dialog, and the close icon and the confirm row both forward
 * their clicks to the dialog's onViewClicked. unbind reverses this by nulling the fields and
 * detaching the two listeners, and the binding keeps a reference to the dialog until then.
 */
package com.landevia.xzzj.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class NoticeDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private NoticeDialog target;

    /**
     * Kept only so unbind can remove the click listener attached to this view.
     */
    private View closeIvView;

    private View sureLlView;

    @UiThread
    public NoticeDialog_ViewBinding(NoticeDialog target) {
        // Uses the dialog window's decor view as the search root, so the content view must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
        this.target = target;

        View view;
        target.mSpeakIv = Utils.findRequiredViewAsType(source, R.id.m_speak_iv, "field 'mSpeakIv'", ImageView.class);
        target.mNoticeIv = Utils.findRequiredViewAsType(source, R.id.m_notice_iv, "field 'mNoticeIv'", ImageView.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        target.mSureTv = Utils.findRequiredViewAsType(source, R.id.m_sure_tv, "field 'mSureTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
        closeIvView = view;
        // The debouncing listener drops a click that arrives right after another one, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_sure_ll, "method 'onViewClicked'");
        sureLlView = view;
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
        NoticeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are touched, so a repeated call throws at the check above
        // instead of reaching already-null fields.
        this.target = null;

        target.mSpeakIv = null;
        target.mNoticeIv = null;
        target.mTipTv = null;
        target.mSureTv = null;

        closeIvView.setOnClickListener(null);
        closeIvView = null;
        sureLlView.setOnClickListener(null);
        sureLlView = null;
    }
}
