/*
 * Binds a PPTWebViewFragment's four views, a loading layout, a web view, a progress wheel and a
 * toast text, by resource id into the fragment's fields, and attaches no listeners. unbind() nulls
 * those fields and may run only once.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.ProgressWheel;

public class PPTWebViewFragment_ViewBinding implements Unbinder {
    private PPTWebViewFragment target;

    @UiThread
    public PPTWebViewFragment_ViewBinding(PPTWebViewFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException if the id is absent or the view has another
        // type, so these fields are never left null by binding.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
        target.mToastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'mToastTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PPTWebViewFragment target = this.target;
        // Calling unbind() twice throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingLayout = null;
        target.webView = null;
        target.mProgressWheel = null;
        target.mToastTv = null;
    }
}
