/*
 * List of face-swap model names in which the item at selectedPosition is highlighted in the theme
 * color. setSelectedPosition only records the position, so the caller must call a notify method
 * before the highlight moves.
 */
package com.landevia.xzzj.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

/**
 * 写真换脸模型：每项显示模型名，选中项高亮，默认选中第一项。只记下位置，刷新由调用方做
 */
public class SwapModelAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public SwapModelAdapter() {
        super(R.layout.item_swap_model);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        TextView contentView = helper.getView(R.id.content_tv);
        // The position comes from getItemPosition, which looks up the item in the current data.
        boolean selected = getItemPosition(item) == selectedPosition;
        contentView.setText(item.title);
        contentView.setSelected(selected);
        contentView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.theme_color : R.color.title_color));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
