/*
 * Binds AiPlatformBean entries to item_model rows showing the name, the icon, a two-column grid of
 * tags and a selected or unselected look. Selection is kept in each bean's selected flag:
 * updateSelectedState rewrites those flags and refreshes the rows that changed, and convert then
 * reads the flag to pick the icon and background.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AiPlatformBean;

public class ModelSelectedRvAdapter extends BaseQuickAdapter<AiPlatformBean, ModelSelectedRvAdapter.Holder> {
    TagAdapter tagAdapter;

    public void setSelectedPosition(int selectedPosition) {
        for (int i = 0; i < getItemCount(); i++) {
            AiPlatformBean data = getData().get(i);
            boolean state = selectedPosition == i;
            if (data.isSelected() != state) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
            notifyItemChanged(i);
        }
    }

    public ModelSelectedRvAdapter() {
        super(R.layout.item_model);
        // Registers the mask layout so that taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.m_model_mask_ll);
    }

    @Override
    protected void convert(@NonNull Holder holder, AiPlatformBean item) {
        holder.tvModel.setText(item.getPlateName());
        Glide.with(getContext()).load(item.getIconUrl()).into(holder.ivModel);
        // A new TagAdapter and GridLayoutManager are built on every bind, so a recycled row never
        // keeps tags from the item it held before; the field only holds the most recent one.
        tagAdapter = new TagAdapter(getContext(), R.layout.item_model_introduce);
        tagAdapter.setTags(item.getTags());
        holder.rvIntroduce.setAdapter(tagAdapter);
        holder.rvIntroduce.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The bean's selected flag alone decides the check icon and the outlined background.
        if (item.isSelected()) {
            holder.ivSelect.setImageResource(R.mipmap.ic_model_select);
            holder.llModel.setBackgroundResource(R.drawable.rect_f2f5ff_8_2);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.ic_model_unselect);
            holder.llModel.setBackgroundResource(R.drawable.rect_f2f5ff_8);
        }
    }

    /**
     * Makes selectedPosition the only selected item and notifies only the rows whose flag flips.
     * Example: item 1 is selected and this is called with 3, so rows 1 and 3 refresh. A value
     * outside 0..count-1, such as -1, clears every flag.
     */
    public void updateSelectedState(int selectedPosition) {
        for (int i = 0; i < getItemCount(); i++) {
            AiPlatformBean data = getData().get(i);
            boolean state = selectedPosition == i;
            if (data.isSelected() != state) {
                data.setSelected(state);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Finds the row's views once, when the holder is created, so each convert call reuses them.
     */
    public static class Holder extends BaseViewHolder {
        private final ImageView ivModel;
        private final TextView tvModel;
        private final ImageView ivSelect;
        private final RecyclerView rvIntroduce;
        private final LinearLayout llModel;
        private final LinearLayout llMask;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivModel = findView(R.id.m_model_iv);
            tvModel = findView(R.id.m_model_tv);
            ivSelect = findView(R.id.m_model_select_iv);
            rvIntroduce = findView(R.id.m_introduce_rv);
            llModel = findView(R.id.m_model_ll);
            llMask = findView(R.id.m_model_mask_ll);
        }
    }
}
