/*
 * Grid of PPT templates. Each cover is loaded with a rounded-corner option and a default PPT image
 * for both placeholder and error. The item at selectedPosition is marked selected, and -1 means
 * nothing is selected. getSelectedItem and findPositionById let callers move between positions,
 * items and ids.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;

/**
 * PPT 模板宫格：每格显示封面和模板名，选中的一格高亮
 */
public class TemplateAdapter extends BaseQuickAdapter<PptTemplatesInfo.DataInfo, BaseViewHolder> {

    /** 选中项的位置，-1 表示没有选中 */
    private int selectedPosition = -1;

    public TemplateAdapter() {
        super(R.layout.item_ppt_template);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PptTemplatesInfo.DataInfo item) {
        ImageView coverView = helper.getView(R.id.cover_iv);
        TextView titleView = helper.getView(R.id.title_tv);
        GlideImageLoader2.with(getContext())
                .setOptions(R.mipmap.ic_def_ppt, R.mipmap.ic_def_ppt, "round", 7)
                .load(item.getCoverLinkAll())
                .into(coverView);
        titleView.setText(item.getFileNameNotExt());
        // With -1 stored, no item's position matches, so every cell is drawn unselected.
        helper.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    /**
     * 设置选中项并刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 选中的模板，没有选中时返回 null
     */
    public PptTemplatesInfo.DataInfo getSelectedItem() {
        // Returns null for -1 and for a position past the end of the data, for example after the
        // data has shrunk.
        if (selectedPosition < 0 || selectedPosition >= getData().size()) {
            return null;
        }
        return getItem(selectedPosition);
    }

    /**
     * 按模板 id 查找位置，找不到返回 -1
     */
    public int findPositionById(int id) {
        // Linear scan that returns the first position whose id matches.
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
