/*
 * Binds each text example bean to a row by putting its title in the tv view of the
 * item_cartoom_copy_sample layout, with no selection or click handling of its own.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;

public class CartoonCopySampleAdapter extends BaseQuickAdapter<VideoTextExampleBean, CartoonCopySampleAdapter.Holder> {

    public static class Holder extends BaseViewHolder {
        private final TextView titleView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleView = findView(R.id.tv);
        }
    }

    public CartoonCopySampleAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    @Override
    protected void convert(@NonNull Holder holder, VideoTextExampleBean item) {
        // The title is set on every bind, so a recycled row never keeps an earlier item's text.
        holder.titleView.setText(item.getTitle());
    }
}
