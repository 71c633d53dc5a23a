/*
 * Single-choice list of text labels, with the first item selected by default. The caller supplies
 * the row layout, which must contain R.id.tv. The selected label is drawn in the theme color and
 * the others in the title color. setSelectedPosition redraws the whole list.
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
 * 单选的文字标签列表，默认选中第一项；条目布局由调用方给出，文字在 R.id.tv 中
 */
public class VideoDurationAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public VideoDurationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        TextView textView = helper.getView(R.id.tv);
        // The item's current index in the data is compared with the stored selection.
        boolean selected = getItemPosition(item) == selectedPosition;
        textView.setText(item.title);
        textView.setSelected(selected);
        textView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.theme_color : R.color.title_color));
    }

    /**
     * 选中指定位置并刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public TextBean getSelectedItem() {
        // Reads the item at the stored position, so the data must hold more than selectedPosition
        // items.
        return getItem(selectedPosition);
    }
}
