/*
 * Grid of subtitle outline-style icons in which the icon at selected is marked selected.
 * setSelected stores the position and redraws every cell, and getSelected returns the stored
 * position.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextColorStyle;

/**
 * 字幕描边样式：每格显示样式图标，选中的一格高亮
 */
public class TextStyleAdapter extends BaseQuickAdapter<TextColorStyle, BaseViewHolder> {

    private int selected = 0;

    public TextStyleAdapter() {
        super(R.layout.item_text_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextColorStyle item) {
        ImageView iconView = helper.getView(R.id.iv);
        iconView.setImageResource(item.icon);
        // Set on every bind so recycled icons lose their old selected state.
        iconView.setSelected(getItemPosition(item) == selected);
    }

    /**
     * 选中指定位置并刷新列表
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }
}
