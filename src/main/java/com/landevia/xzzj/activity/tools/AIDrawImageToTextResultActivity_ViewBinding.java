/*
 * Binds the four annotated views of AIDrawImageToTextResultActivity from a view tree and nulls
 * them on unbind, so the activity's view fields are valid only between construction of this
 * binding and its unbind call.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public class AIDrawImageToTextResultActivity_ViewBinding implements Unbinder {
    private AIDrawImageToTextResultActivity target;

    @UiThread
    public AIDrawImageToTextResultActivity_ViewBinding(AIDrawImageToTextResultActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDrawImageToTextResultActivity_ViewBinding(AIDrawImageToTextResultActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another class. A layout that
        // drops imageView, m_root_ll, m_title_tv or call_word_tv therefore breaks binding.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawImageToTextResultActivity target = this.target;
        // Guards against a double unbind. The first call clears target, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a re-entrant unbind would also hit the guard.
        this.target = null;
        target.mImageView = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mCallWordTv = null;
    }
}
