/*
 * Wires a HomeFragment to its inflated layout: the constructor finds ten views by resource id and
 * stores them in the fragment's fields. It also attaches click listeners to four views, and each
 * of them forwards to the fragment's one onViewClicked(View) handler. The clicked views are kept
 * in this object's own fields so that unbind() can detach their listeners later. The constructor
 * must run first, and unbind() may run only once; after it, the fragment's view fields are null.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value means the bindings have already
     * been released.
     */
    private HomeFragment target;

    /**
     * Clickable views kept only so unbind() can remove their listeners; ttsView and originalView
     * are not stored anywhere on the fragment.
     */
    private View writeView;
    private View expertView;
    private View ttsView;
    private View originalView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        View view;
        // findRequiredView throws an IllegalStateException naming the field and method from this
        // description string when source has no such id, so a layout that lacks one of these views
        // fails at bind time rather than at first click.
        view = Utils.findRequiredView(source, R.id.m_write_ll, "field 'mWriteLl' and method 'onViewClicked'");
        target.mWriteLl = Utils.castView(view, R.id.m_write_ll, "field 'mWriteLl'", LinearLayout.class);
        writeView = view;
        // The anonymous listener captures target, so the view holds a reference to the fragment
        // until unbind() clears it. DebouncingOnClickListener drops further clicks until the main
        // thread re-enables clicks, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four views call this same method, so the fragment has to tell them apart
                // from v, for example by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_expert_ll, "field 'mExpertLl' and method 'onViewClicked'");
        target.mExpertLl = Utils.castView(view, R.id.m_expert_ll, "field 'mExpertLl'", LinearLayout.class);
        expertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mExpertTv = Utils.findRequiredViewAsType(source, R.id.m_expert_tv, "field 'mExpertTv'", TextView.class);
        target.mExpertTipTv = Utils.findRequiredViewAsType(source, R.id.m_expert_tip_tv, "field 'mExpertTipTv'", TextView.class);
        target.mOriginalTv = Utils.findRequiredViewAsType(source, R.id.m_original_tv, "field 'mOriginalTv'", TextView.class);
        target.mOriginalTipTv = Utils.findRequiredViewAsType(source, R.id.m_original_tip_tv, "field 'mOriginalTipTv'", TextView.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.m_tts_ll, "method 'onViewClicked'");
        ttsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_original_ll, "method 'onViewClicked'");
        originalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind() finds target already null and throws here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.banner = null;
        target.mWriteLl = null;
        target.mExpertLl = null;
        target.mExpertTv = null;
        target.mExpertTipTv = null;
        target.mOriginalTv = null;
        target.mOriginalTipTv = null;
        target.mSlideTab = null;
        target.mViewPager = null;

        // Removing each listener also drops its captured fragment reference, which lets the
        // fragment be collected even while these views live on.
        writeView.setOnClickListener(null);
        writeView = null;
        expertView.setOnClickListener(null);
        expertView = null;
        ttsView.setOnClickListener(null);
        ttsView = null;
        originalView.setOnClickListener(null);
        originalView = null;
    }
}
