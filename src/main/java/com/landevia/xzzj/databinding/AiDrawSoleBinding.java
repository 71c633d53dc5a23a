/*
 * Binds the ai_draw_sole layout. inflate builds the tree, and bind wraps the root together with
 * the included title layout's own binding, so callers reach the title's views through the binding
 * field.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.ai_draw_sole, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class AiDrawSoleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitleBinding binding;

    private AiDrawSoleBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBinding binding) {
        this.rootView = rootView;
        this.binding = binding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiDrawSoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiDrawSoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params. The root is added to it below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.ai_draw_sole, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDrawSoleBinding bind(@NonNull View rootView) {
        // The view with id binding is the root of an included layout, and LayoutTitleBinding.bind
        // casts it to LinearLayout.
        LayoutTitleBinding binding = LayoutTitleBinding.bind(rootView.findViewById(R.id.binding));
        return new AiDrawSoleBinding((LinearLayout) rootView, binding);
    }
}
