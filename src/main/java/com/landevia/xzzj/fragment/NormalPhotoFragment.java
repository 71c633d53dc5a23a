/*
 * Shows two entries, each starting its own activity by class name: background color change (with a
 * title extra) and size cropping.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;

/**
 * 证件照的“普通寸照”页：换底色和尺寸裁剪两个入口。
 */
public class NormalPhotoFragment extends BaseFragment {

    // 这两个界面是 Kotlin 写的，按类名启动
    private static final String BASE_COLOR_ACTIVITY = "com.landevia.xzzj.activity.inspiration.IDCardPicBaseColorActivity";
    /**
     * Because the activities are named by strings, renaming one is not caught at compile time.
     * startActivity would then throw ActivityNotFoundException.
     */
    private static final String SIZE_ACTIVITY = "com.landevia.xzzj.activity.inspiration.IDCardPicSizeActivity";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_normal_photo, container, false);
        root.findViewById(R.id.m_base_color_ll).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(requireContext(), BASE_COLOR_ACTIVITY);
            // Only the background color screen gets a "title" extra.
            intent.putExtra("title", "证件照换底色");
            startActivity(intent);
        });
        root.findViewById(R.id.m_size_ll).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(requireContext(), SIZE_ACTIVITY);
            startActivity(intent);
        });
        return root;
    }
}
