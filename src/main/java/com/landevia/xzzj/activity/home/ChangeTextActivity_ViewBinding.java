/*
 * Connects ChangeTextActivity to its views: the constructor looks up six views by id and stores
 * them in the activity's fields, then attaches listeners that forward clicks on five views to
 * onViewClicked. It keeps its own references to those clickable views so unbind can detach their
 * listeners and null every field, after which the binding cannot be used again.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class ChangeTextActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and relies on that to detect a second call.
     */
    private ChangeTextActivity target;

    /**
     * These five view fields exist only so unbind can remove the listeners set in the constructor.
     */
    private View backView;

    private View copyView;

    private View complicatedView;

    private View simpleView;

    private View deleteView;

    @UiThread
    public ChangeTextActivity_ViewBinding(ChangeTextActivity target) {
        // Uses the window's decor view as the root, so every bound id must be found in the
        // activity's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeTextActivity_ViewBinding(final ChangeTextActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type fails at bind time, and
        // the quoted string names the field or method in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        target.mChangeLl = Utils.findRequiredViewAsType(source, R.id.m_change_ll, "field 'mChangeLl'", LinearLayout.class);
        target.mChangeTv = Utils.findRequiredViewAsType(source, R.id.m_change_tv, "field 'mChangeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores further clicks briefly after delivering one, so a
        // quick double tap cannot start two sensitivity checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // All five listeners call the same method, which tells the buttons apart by the clicked
        // view's id.
        view = Utils.findRequiredView(source, R.id.m_simple_tv, "method 'onViewClicked'");
        simpleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_complicated_tv, "method 'onViewClicked'");
        complicatedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        copyView = view;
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
        ChangeTextActivity target = this.target;
        // A second unbind throws rather than passing silently, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mChangeLl = null;
        target.mChangeTv = null;

        // Detaching the listeners drops their references to target, so the views no longer hold
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        simpleView.setOnClickListener(null);
        simpleView = null;
        complicatedView.setOnClickListener(null);
        complicatedView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
