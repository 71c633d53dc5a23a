/*
 * Single-choice list of video ratios. The selected item shows its imgId2 icon in the theme color,
 * and the others show imgId in the title color. setSelected stores the position and redraws
 * everything, and getSelected returns that position.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

/**
 * 视频比例选择：每项显示比例图标和名称，选中项用 imgId2 图标和主题色
 */
public class RadioAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    private int selected = 0;

    public RadioAdapter() {
        super(R.layout.item_radio);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        ImageView iconView = helper.getView(R.id.iv);
        TextView contentView = helper.getView(R.id.content_tv);
        // getItemPosition looks up the item's index in the data, so an item is selected when its
        // index equals selected.
        boolean isSelected = getItemPosition(item) == selected;
        contentView.setText(item.title);
        helper.itemView.setSelected(isSelected);
        // Both branches set the icon and the color, because a recycled view would otherwise keep
        // what its previous item showed.
        if (isSelected) {
            iconView.setImageResource(item.imgId2);
            contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        } else {
            iconView.setImageResource(item.imgId);
            contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_color));
        }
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
