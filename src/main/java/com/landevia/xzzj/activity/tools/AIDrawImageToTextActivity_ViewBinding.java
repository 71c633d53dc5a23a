/*
 * Binds AIDrawImageToTextActivity's two annotated views from a view tree, and clears them again on
 * unbind.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class AIDrawImageToTextActivity_ViewBinding implements Unbinder {
    private AIDrawImageToTextActivity target;

    @UiThread
    public AIDrawImageToTextActivity_ViewBinding(AIDrawImageToTextActivity target) {
        // Defaults the search root to the window's decor view, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDrawImageToTextActivity_ViewBinding(AIDrawImageToTextActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view is not of the requested
        // class, so a layout change surfaces at bind time.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawImageToTextActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootLl = null;
        target.mTitleTv = null;
    }
}
