/*
 * Fills each bottom-panel row with a Glide-loaded picture and a title taken from a SendBottomBean.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SendBottomBean;

public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, SendBottomAdapter.SendBottomViewHolder> {

    public SendBottomAdapter() {
        super(R.layout.adapter_send_bottom);
    }

    @Override
    protected void convert(@NonNull SendBottomViewHolder helper, SendBottomBean item) {
        ImageView imageView = helper.getView(R.id.send_bottom_pic);
        TextView textView = helper.getView(R.id.send_bottom_title);
        // Glide.with(imageView) ties the load to the view's host lifecycle, and loading into a
        // recycled view replaces its earlier request.
        com.bumptech.glide.Glide.with(imageView).load(item.getSendBottomPic()).into(imageView);
        textView.setText(item.getSendBottomTitle());
    }

    static class SendBottomViewHolder extends BaseViewHolder {
        public SendBottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
