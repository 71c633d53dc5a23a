/*
 * Binds the photo size screen's layout to typed fields. inflate creates the views and bind
 * resolves each id a single time, so screen code uses the fields directly.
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
 * View binding of R.layout.activity_id_card_pic_size, in the shape the view binding compiler gives:
 * one field for each view with an id that the screen uses.
 */
public final class ActivityIdCardPicSizeBinding implements ViewBinding {
    /**
     * Holds the root passed to bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final LinearLayout layoutUpload;

    @NonNull
    public final ImageView ivPicView;

    @NonNull
    public final RecyclerView rvSize;

    @NonNull
    public final TextView btnUpload;

    @NonNull
    public final TextView btnAlbum;

    @NonNull
    public final TextView btnSubmit;

    /**
     * Private, so bind is the only place instances are built.
     */
    private ActivityIdCardPicSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull LinearLayout layoutUpload, @NonNull ImageView ivPicView, @NonNull RecyclerView rvSize, @NonNull TextView btnUpload, @NonNull TextView btnAlbum, @NonNull TextView btnSubmit) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.layoutUpload = layoutUpload;
        this.ivPicView = ivPicView;
        this.rvSize = rvSize;
        this.btnUpload = btnUpload;
        this.btnAlbum = btnAlbum;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no layout params from a parent are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately after inflation, so a true attachToParent requires a
        // non-null parent, or addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_id_card_pic_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIdCardPicSizeBinding bind(@NonNull View rootView) {
        // Results are not checked for null, so each id must be present in the layout for the
        // @NonNull fields to be true.
        TextView tvTip = rootView.findViewById(R.id.tv_tip);
        LinearLayout layoutUpload = rootView.findViewById(R.id.layout_upload);
        ImageView ivPicView = rootView.findViewById(R.id.iv_pic_view);
        RecyclerView rvSize = rootView.findViewById(R.id.rv_size);
        TextView btnUpload = rootView.findViewById(R.id.btn_upload);
        TextView btnAlbum = rootView.findViewById(R.id.btn_album);
        TextView btnSubmit = rootView.findViewById(R.id.btn_submit);
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivityIdCardPicSizeBinding((LinearLayout) rootView, tvTip, layoutUpload, ivPicView, rvSize, btnUpload, btnAlbum, btnSubmit);
    }
}
