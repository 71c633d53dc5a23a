/*
 * A single-choice duration list that reuses its parent's selection logic with a different row
 * layout. selectPosition forwards to setSelectedPosition, which also redraws the list.
 */
package com.landevia.xzzj.adapter;

import com.landevia.xzzj.R;

/**
 * 文案时长选择：单选，默认选中第一项
 */
public class DurationAdapter extends VideoDurationAdapter {

    public DurationAdapter() {
        super(R.layout.item_video_duration_select2);
    }

    /**
     * 选中指定位置并刷新列表
     */
    public void selectPosition(int position) {
        setSelectedPosition(position);
    }
}
