/*
 * Binds resolution options to rows showing the resolution text and an icon, keeping the selection
 * as a flag on each bean rather than in an adapter field. Every select method clears the flag on
 * all beans, sets it on the match and calls notifyDataSetChanged, so every row rebinds and convert
 * copies the flag into the views. The readers scan the list in order and report the first flagged
 * bean or its index.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample;
import com.landevia.xzzj.utils.StringUtil;

public class AIDrawRatioRVAdapter extends BaseQuickAdapter<AICopyWritingStyleScaleExample.ResolutionsBean, AIDrawRatioRVAdapter.Holder> {

    /**
     * 设置选中项，通过分辨率
     *
     */
    public void selectResolution(String resolution) {
        // The resolution must be non-null. Each ':' becomes 'x' before comparing, so "16:9" is
        // matched against a bean whose resolution is "16x9"; input already written with 'x' passes
        // through unchanged.
        if (resolution.contains(":")) {
            resolution = resolution.replaceAll(":", "x");
        }
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            AICopyWritingStyleScaleExample.ResolutionsBean bean = getData().get(i);
            // All flags are cleared even when nothing matches, so an unknown resolution leaves no
            // item selected; beans sharing the same resolution would all end up selected.
            bean.setSelected(false);
            if (resolution.equals(bean.getResolution())) {
                bean.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     */
    public AICopyWritingStyleScaleExample.ResolutionsBean getSelectedResolution() {
        // Returns null when no bean is flagged, including on an empty list.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            AICopyWritingStyleScaleExample.ResolutionsBean bean = getData().get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    public final class Holder extends BaseViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final ImageView bgImageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = findView(R.id.text_tv);
            imageView = findView(R.id.iv);
            bgImageView = findView(R.id.bg_iv);
        }
    }

    public AIDrawRatioRVAdapter() {
        super(R.layout.item_ai_draw_img_ratio);
    }

    public AIDrawRatioRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull Holder holder, AICopyWritingStyleScaleExample.ResolutionsBean item) {
        holder.textView.setText(item.getResolution());
        String icon = item.getIcon();
        // Only strings starting with "http" are loaded as URLs. Anything else is treated as a
        // mipmap resource name, and a null icon gets id 0.
        if (icon != null && icon.startsWith("http")) {
            Glide.with(getContext())
                    .load(icon)
                    .placeholder(R.mipmap.icon_defult_pic)
                    .into(holder.imageView);
        } else {
            int id = icon == null ? 0 : getContext().getResources().getIdentifier(icon, "mipmap", getContext().getPackageName());
            Glide.with(getContext())
                    .load(id)
                    .placeholder(R.mipmap.icon_defult_pic)
                    .into(holder.imageView);
        }

        // Copies the bean flag into both image views; the full rebind in each select method is
        // what makes a change show.
        holder.imageView.setSelected(item.isSelected());
        holder.bgImageView.setSelected(item.isSelected());
    }

    /**
     * 设置选中项，通过选项位置
     *
     */
    public void setSelectedPosition(int position) {
        // The position must lie within the data list; an out-of-range value makes the list lookup
        // throw after every flag has already been cleared.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            AICopyWritingStyleScaleExample.ResolutionsBean bean = getData().get(i);
            bean.setSelected(false);
        }
        AICopyWritingStyleScaleExample.ResolutionsBean bean = getData().get(position);
        bean.setSelected(true);

        notifyDataSetChanged();
    }

    /**
     * 获取选中项的位置
     *
     */
    public int getSelectedPosition() {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            AICopyWritingStyleScaleExample.ResolutionsBean bean = getData().get(i);
            if (bean.isSelected()) {
                return i; // 返回选中项的位置
            }
        }
        return -1; // 如果没有选中项，返回-1
    }

    /**
     * 设置选中项，通过id
     *
     */
    public int findPositionById(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            // Items with empty ids are skipped. With no match, 0 is returned, the same value as a
            // match at the first row, and the flags stay as they were.
            if (StringUtil.isNotEmpty(getItem(i).getId()) && getItem(i).getId().equals(id)) {
                setSelectedPosition(i);
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置选中项，通过分辨率
     *
     */
    public int findPositionByResolution(String resolution) {
        for (int i = 0; i < getItemCount(); i++) {
            // No ':' to 'x' conversion is done here, so the string must equal the stored form
            // exactly; a miss also returns 0 and leaves the flags unchanged.
            if (StringUtil.isNotEmpty(getItem(i).getResolution()) && getItem(i).getResolution().equals(resolution)) {
                setSelectedPosition(i);
                return i;
            }
        }
        return 0;
    }
}
