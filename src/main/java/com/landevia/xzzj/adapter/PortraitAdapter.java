/*
 * Grid of portrait templates, each showing its cover loaded with Glide. Only the cover at
 * selectedPosition shows the selection frame, and it falls back to a default image if loading
 * fails. setSelectedPosition redraws every cell so the frame moves.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;

/**
 * 写真模板：每项显示模板封面，选中项显示选中框，默认选中第一项
 */
public class PortraitAdapter extends BaseQuickAdapter<PortraitAndIDCardsBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public PortraitAdapter() {
        super(R.layout.item_portrait);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PortraitAndIDCardsBean item) {
        ImageView coverView = helper.getView(R.id.iv);
        View selectView = helper.getView(R.id.select_iv);
        Glide.with(getContext())
                .load(item.getCove_url())
                .error(R.mipmap.default_portrait_image)
                .into(coverView);
        // GONE rather than INVISIBLE means the frame takes no space on cells that are not
        // selected. Each bind sets the visibility either way, because recycled cells keep their
        // old state.
        selectView.setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中指定位置并刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
