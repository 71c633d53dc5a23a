/*
 * Binds the two view fields of PlatformFragment: the constructor looks up each id in the inflated
 * view and assigns it with the given type, and unbind sets both fields and the stored target back
 * to null.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class PlatformFragment_ViewBinding implements Unbinder {
    private PlatformFragment target;

    @UiThread
    public PlatformFragment_ViewBinding(PlatformFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the view or the view is not of
        // the requested class.
        target.mPlatformRv = Utils.findRequiredViewAsType(source, R.id.m_platform_rv, "field 'mPlatformRv'", RecyclerView.class);
        target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.m_reward_tv, "field 'mRewardTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformFragment target = this.target;
        // Only the first unbind succeeds; once target is null, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlatformRv = null;
        target.mRewardTv = null;
    }
}
