/*
 * Binds the id_card_main layout. inflate creates the ConstraintLayout tree, and bind looks up the
 * back button, the MagicIndicator tab indicator and the view pager beneath it. rootLayout holds
 * the same object that getRoot returns, so either one reaches the root.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.id_card_main, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class IdCardMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set to the very object kept in rootView, exposed as a public field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final ViewPager viewPager;

    private IdCardMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView backButton, @NonNull MagicIndicator tabIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IdCardMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater builds no layout params for the root, so its layout_width
        // and layout_height take effect only once it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IdCardMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // addView is called on the parent directly, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.id_card_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdCardMainBinding bind(@NonNull View rootView) {
        // No lookup is made here. The passed view itself is cast, so it must be this layout's
        // ConstraintLayout root, or a ClassCastException follows.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        ImageView backButton = rootView.findViewById(R.id.back_button);
        MagicIndicator tabIndicator = rootView.findViewById(R.id.tab_indicator);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        return new IdCardMainBinding((ConstraintLayout) rootView, rootLayout, backButton, tabIndicator, viewPager);
    }
}
