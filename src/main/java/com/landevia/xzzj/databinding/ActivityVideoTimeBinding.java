/*
 * Holds the views of the activity_video_time layout so a screen reaches them without repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind finds the
 * title bar, three text views, the sliding tab strip and the view pager under the root and keeps
 * them in final fields. getRoot hands the root to setContentView or to a parent.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.activity_video_time, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class ActivityVideoTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    @NonNull
    public final TextView remainVideoTv;

    @NonNull
    public final TextView vipGiftTv;

    @NonNull
    public final TextView remainOilTv;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so every instance comes from bind after all lookups are done.
     */
    private ActivityVideoTimeBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView remainVideoTv, @NonNull TextView vipGiftTv, @NonNull TextView remainOilTv, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.remainVideoTv = remainVideoTv;
        this.vipGiftTv = vipGiftTv;
        this.remainOilTv = remainOilTv;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater makes no layout params for the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout params for the root. Attaching is done
        // once, below. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoTimeBinding bind(@NonNull View rootView) {
        // The title bar is an included layout, so its own binding class binds it, and that class
        // casts the view to LinearLayout.
        LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        TextView remainVideoTv = rootView.findViewById(R.id.remain_video_tv);
        TextView vipGiftTv = rootView.findViewById(R.id.vip_gift_tv);
        TextView remainOilTv = rootView.findViewById(R.id.remain_oil_tv);
        SlidingTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // The passed view must be this layout's LinearLayout root, or the cast throws
        // ClassCastException.
        return new ActivityVideoTimeBinding((LinearLayout) rootView, titleBar, remainVideoTv, vipGiftTv, remainOilTv, tabLayout, viewPager);
    }
}
