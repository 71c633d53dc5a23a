/*
 * Binds the base-colour screen's layout to typed fields. inflate builds the view tree and bind
 * looks up each id once, so callers reach the views without calling findViewById again.
 */
package com.landevia.xzzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * View binding of R.layout.activity_id_card_pic_base_color, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class ActivityIdCardPicBaseColorBinding implements ViewBinding {
    /**
     * Holds the view given to bind, which getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View viewAnchor;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final ImageView ivPicView;

    @NonNull
    public final ImageView ivBgColor;

    @NonNull
    public final RecyclerView rvColors;

    @NonNull
    public final TextView btnTip;

    @NonNull
    public final TextView btnAlbum;

    @NonNull
    public final TextView btnGenerate;

    /**
     * Private, so instances come only from bind, which supplies every view.
     */
    private ActivityIdCardPicBaseColorBinding(@NonNull LinearLayout rootView, @NonNull View viewAnchor, @NonNull TextView tvHint, @NonNull ImageView ivPicView, @NonNull ImageView ivBgColor, @NonNull RecyclerView rvColors, @NonNull TextView btnTip, @NonNull TextView btnAlbum, @NonNull TextView btnGenerate) {
        this.rootView = rootView;
        this.viewAnchor = viewAnchor;
        this.tvHint = tvHint;
        this.ivPicView = ivPicView;
        this.ivBgColor = ivBgColor;
        this.rvColors = rvColors;
        this.btnTip = btnTip;
        this.btnAlbum = btnAlbum;
        this.btnGenerate = btnGenerate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand afterwards. With attachToParent true
        // the parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_id_card_pic_base_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIdCardPicBaseColorBinding bind(@NonNull View rootView) {
        // No null check follows these lookups, so every id must exist in this layout for the
        // @NonNull fields to hold.
        View viewAnchor = rootView.findViewById(R.id.view_anchor);
        TextView tvHint = rootView.findViewById(R.id.tv_hint);
        ImageView ivPicView = rootView.findViewById(R.id.iv_pic_view);
        ImageView ivBgColor = rootView.findViewById(R.id.iv_bg_color);
        RecyclerView rvColors = rootView.findViewById(R.id.rv_colors);
        TextView btnTip = rootView.findViewById(R.id.btn_tip);
        TextView btnAlbum = rootView.findViewById(R.id.btn_album);
        TextView btnGenerate = rootView.findViewById(R.id.btn_generate);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityIdCardPicBaseColorBinding((LinearLayout) rootView, viewAnchor, tvHint, ivPicView, ivBgColor, rvColors, btnTip, btnAlbum, btnGenerate);
    }
}
