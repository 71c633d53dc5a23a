/*
 * Pages of generated result images, one image URL per page, each loaded with Glide and showing a
 * default picture until it is ready. addImage appends through addData, which notifies the inserted
 * item, so the new page appears without a full refresh.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;

/**
 * 生成结果的图片翻页：每页显示一张图片地址对应的图片
 */
public class ImagePagerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagePagerAdapter() {
        super(R.layout.item_image_pager);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.icon_defult_pic)
                .into(imageView);
    }

    /**
     * 在末尾加一张图片
     */
    public void addImage(String url) {
        addData(url);
    }
}
