/*
 * Binds an AIPPTActivity's views for ButterKnife: the constructor looks up each required view by
 * id, stores four of them in the activity's fields, and routes clicks from four views to the
 * activity's single onViewClicked method. The clickable views are also kept here so that unbind
 * can detach their listeners later. unbind must run once, after construction; a second call
 * throws.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;

public class AIPPTActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also marks whether the bindings are still
     * live.
     */
    private AIPPTActivity target;

    /**
     * Only clickable views are kept, because unbind needs them to remove the listeners that
     * capture the activity.
     */
    private View rightTvView;
    private View backIvView;
    private View makeIvView;
    private View documentLlView;

    @UiThread
    public AIPPTActivity_ViewBinding(AIPPTActivity target) {
        // Falls back to the window's decor view as the search root, so every id must be somewhere
        // in the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIPPTActivity_ViewBinding(final AIPPTActivity target, View source) {
        this.target = target;

        // Throws instead of returning null when the id is absent or the view has a different
        // class; the quoted text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        View view;
        // The right text view is both a field and a click source, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        // Clicks go through ButterKnife's debouncing listener, so a second click that comes before
        // the first is released is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        target.mTemplateRv = Utils.findRequiredViewAsType(source, R.id.template_rv, "field 'mTemplateRv'", RecyclerView.class);
        // The back icon only gets a listener and is not stored on the activity, so onViewClicked
        // must tell the views apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_make_iv, "method 'onViewClicked'");
        makeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_document_ll, "method 'onViewClicked'");
        documentLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so it can be cleared first; clearing it makes a repeated
        // unbind fail at the null check.
        AIPPTActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootLl = null;
        target.mRightTv = null;
        target.mInputEt = null;
        target.mTemplateRv = null;

        // Removing each listener breaks the view's hold on the anonymous class, and so on the
        // captured activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        makeIvView.setOnClickListener(null);
        makeIvView = null;
        documentLlView.setOnClickListener(null);
        documentLlView = null;
    }
}
