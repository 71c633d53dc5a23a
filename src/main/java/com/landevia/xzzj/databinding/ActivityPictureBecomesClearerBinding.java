/*
 * Binds the photo clarity screen's layout to typed fields, created by inflate or taken from an
 * existing view tree by bind, with each id looked up once.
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
 * View binding of R.layout.activity_picture_becomes_clearer, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class ActivityPictureBecomesClearerBinding implements ViewBinding {
    /**
     * The root view received by bind, handed back by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final ImageView ivView;

    @NonNull
    public final TextView btnSelect;

    @NonNull
    public final TextView btnPick;

    @NonNull
    public final TextView btnSave;

    /**
     * Only bind calls this private constructor.
     */
    private ActivityPictureBecomesClearerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView ivView, @NonNull TextView btnSelect, @NonNull TextView btnPick, @NonNull TextView btnSave) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.ivView = ivView;
        this.btnSelect = btnSelect;
        this.btnPick = btnPick;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Added to the parent by hand after inflation, so with attachToParent true a null parent
        // makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_picture_becomes_clearer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPictureBecomesClearerBinding bind(@NonNull View rootView) {
        // Each id must exist in this layout, because no null check follows before the values fill
        // @NonNull fields.
        RelativeLayout topBar = rootView.findViewById(R.id.top_bar);
        ImageView ivView = rootView.findViewById(R.id.iv_view);
        TextView btnSelect = rootView.findViewById(R.id.btn_select);
        TextView btnPick = rootView.findViewById(R.id.btn_pick);
        TextView btnSave = rootView.findViewById(R.id.btn_save);
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new ActivityPictureBecomesClearerBinding((LinearLayout) rootView, topBar, ivView, btnSelect, btnPick, btnSave);
    }
}
