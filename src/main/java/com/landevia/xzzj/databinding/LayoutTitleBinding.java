/*
 * Binds layout_title, a LinearLayout root with one RelativeLayout field named title.
 * AiDrawSoleBinding binds it as an included layout, and inflate can also build it on its own.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.layout_title, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class LayoutTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout title;

    private LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params. The addView below runs only for
        // attachToParent true and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        RelativeLayout title = rootView.findViewById(R.id.title);
        // The view passed in must be the LinearLayout root of layout_title, or the cast throws.
        return new LayoutTitleBinding((LinearLayout) rootView, title);
    }
}
