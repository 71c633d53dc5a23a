/*
 * Binds the fragment's views from an inflated layout and wires two click handlers, then undoes
 * both in unbind. The constructor writes four view fields straight into the fragment and sends
 * taps on the upload image and the submit view to the fragment's onViewClicked. unbind may run
 * only once, and afterwards those fields are null.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class AiDrawImageToTextFragment_ViewBinding implements Unbinder {
    private AiDrawImageToTextFragment target;

    private View upImageView;
    private View submitView;

    @UiThread
    public AiDrawImageToTextFragment_ViewBinding(final AiDrawImageToTextFragment fragment, View view) {
        this.target = fragment;

        fragment.mAisleTv = Utils.findRequiredViewAsType(view, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
        fragment.mAisleTv2 = Utils.findRequiredViewAsType(view, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
        fragment.mAddImageTv = Utils.findRequiredViewAsType(view, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
        // The upload image is looked up once and serves as both a typed field and a click target,
        // so the same View is cast and also kept for unbinding.
        View tmp = Utils.findRequiredView(view, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
        fragment.mUpImageIv = Utils.castView(tmp, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
        upImageView = tmp;
        // Debouncing drops a second tap that arrives before the first has been handled, so a
        // double tap does not run onViewClicked twice.
        tmp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        tmp = Utils.findRequiredView(view, R.id.submit_gv, "method 'onViewClicked'");
        // The submit view has no fragment field; this reference exists only so unbind can detach
        // its listener.
        submitView = tmp;
        tmp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final AiDrawImageToTextFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target right after the check makes a second unbind call hit the exception above
        // instead of nulling the fields again.
        target = null;

        fragment.mAisleTv = null;
        fragment.mAisleTv2 = null;
        fragment.mAddImageTv = null;
        fragment.mUpImageIv = null;

        upImageView.setOnClickListener(null);
        upImageView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
