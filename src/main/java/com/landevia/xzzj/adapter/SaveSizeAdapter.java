/*
 * List of save sizes whose selected state is kept on each TextBean, not in the adapter.
 * toggleSelect flips one item and clears all the others, so at most one item is ever selected, and
 * getSelected finds it by scanning.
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
 * 保存尺寸选择：点击一项切换它的选中状态，同时取消其它项，最多一项选中
 */
public class SaveSizeAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public SaveSizeAdapter() {
        super(R.layout.item_save_size);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        TextView contentView = helper.getView(R.id.content_tv);
        contentView.setText(item.title);
        contentView.setSelected(item.selected);
        contentView.setTextColor(ContextCompat.getColor(getContext(), item.selected ? R.color.theme_color : R.color.title_color));
    }

    /**
     * Example: with A selected, toggleSelect(0) leaves nothing selected, and toggleSelect(1) then
     * selects B and clears A. A position outside the list clears every item.
     */
    public void toggleSelect(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getItem(i).toggleSelected();
            } else {
                getItem(i).selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中的一项，没有选中时返回 null
     */
    public TextBean getSelected() {
        // Returns the first selected item it finds. toggleSelect keeps at most one item selected,
        // so there is nothing else to find.
        for (TextBean bean : getData()) {
            if (bean.selected) {
                return bean;
            }
        }
        return null;
    }
}
