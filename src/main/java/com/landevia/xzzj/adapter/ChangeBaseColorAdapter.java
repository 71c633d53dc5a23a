/*
 * Shows photo background colours in a BaseQuickAdapter. Each swatch is painted from the item's
 * rgb, and the row whose position equals selectedPosition is marked.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ColorItem;

import java.util.List;

/**
 * 证件照底色：每项显示色块和颜色名，选中项显示选中框。只记下位置，刷新由调用方做
 */
public class ChangeBaseColorAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first colour is marked before any choice.
     */
    private int selectedPosition = 0;

    public ChangeBaseColorAdapter() {
        super(R.layout.item_base_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ColorItem item) {
        ImageView colorView = helper.getView(R.id.color_iv);
        TextView nameView = helper.getView(R.id.name_tv);
        View selectView = helper.getView(R.id.select_iv);
        colorView.setBackgroundColor(item.rgb);
        nameView.setText(item.name);
        // getItemPosition finds this item's index in the data, which is then compared with the
        // stored selection.
        selectView.setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.GONE);
    }

    public void setColors(List<ColorItem> colors) {
        setNewData(colors);
    }

    public void select(int position) {
        // The old and new rows change only when the caller notifies the adapter.
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
