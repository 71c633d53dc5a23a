/*
 * Binds my_work_list. Its binding holds only the root LinearLayout because no child view gets a
 * field. inflate builds the tree, and bind just casts the root.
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
 * View binding of R.layout.my_work_list, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class MyWorkListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private MyWorkListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWorkListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no layout params are made for the root and it stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWorkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent lends layout params only. attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.my_work_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWorkListBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the passed view is not a LinearLayout.
        return new MyWorkListBinding((LinearLayout) rootView);
    }
}
