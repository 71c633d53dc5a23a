/*
 * Binds layout_title_bar: a LinearLayout holding a RelativeLayout row with a back button and a
 * title text. It can be inflated on its own, or bound through bind as an included part of a larger
 * screen, as ActivityVideoTimeBinding does.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.layout_title_bar, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class LayoutTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    private LayoutTitleBarBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleLayout, @NonNull ImageView backButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no attaching, and no layout params are made for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params. Attaching happens once below, and only when asked,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        // findViewById searches only this root and its descendants, so an included title bar's
        // back_button stays apart from any other view with that id on the screen.
        RelativeLayout titleLayout = rootView.findViewById(R.id.title_layout);
        ImageView backButton = rootView.findViewById(R.id.back_button);
        TextView titleText = rootView.findViewById(R.id.title_text);
        // The root must be a LinearLayout. When an including binding calls this, the root is the
        // view carrying the include's id.
        return new LayoutTitleBarBinding((LinearLayout) rootView, titleLayout, backButton, titleText);
    }
}
