/*
 * Lists photo crop sizes by title. The row at selectedPosition gets the selected state and the
 * theme text colour, and the other rows get the title colour.
 */
package com.landevia.xzzj.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.ModelTypeRepository.PhotoSize;

/**
 * 证件照裁剪尺寸：每项显示尺寸名，选中项高亮。开始时没有选中项(-1)，刷新由调用方做
 */
public class ChangeSizeAdapter extends BaseQuickAdapter<PhotoSize, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public ChangeSizeAdapter() {
        super(R.layout.item_pic_size);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoSize item) {
        TextView nameView = helper.getView(R.id.name_tv);
        boolean selected = getItemPosition(item) == selectedPosition;
        nameView.setText(item.title);
        nameView.setSelected(selected);
        // The selected state and the colour are both set on every bind, so a reused view never
        // keeps an old highlight.
        nameView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.theme_color : R.color.title_color));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
