/*
 * Binds painting style beans to rows with a name, a Glide-loaded icon and a selection frame,
 * keeping the selection as one index field rather than on the beans. setSelectedPosition updates
 * the index and refreshes only the new and old rows, and convert compares each row's position with
 * it to show or hide the frame. The lookup methods map a numeric id or a style id string to a
 * position and select it, and getSelectedItem also rewrites the chosen bean's resolution from the
 * shared ratio setting.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PaintingStyleBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.StringUtil;

import app.LongDeserializer.DebugLog.LogUtils2;

public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, CartoonTweetStyleAdapter.Holder> {
    /**
     * Id that marks an entry bound with the extra more icon visible.
     */
    public static final int MORE_ID = -999;

    /**
     * 卡通推文样式
     */
    public static class Holder extends BaseViewHolder {
        private final TextView textView;
        private final RoundImageView imageView;
        private final ImageView moreImageView;
        private final RoundImageView bgSelectImageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = findView(R.id.tv);
            imageView = findView(R.id.iv);
            moreImageView = findView(R.id.more_iv);
            bgSelectImageView = findView(R.id.bg_select_iv);
        }
    }

    public CartoonTweetStyleAdapter() {
        super(R.layout.item_cartoom_tweet_style);
    }

    public CartoonTweetStyleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull Holder holder, PaintingStyleBean item) {
        int position = getItemPosition(item);
        holder.textView.setText(item.getStyleName());
        if (item.getId() == MORE_ID) {
            holder.moreImageView.setVisibility(View.VISIBLE);
        } else {
            holder.moreImageView.setVisibility(View.GONE);
        }

        Glide.with(getContext()).load(item.getIcon())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.drawable.default_image)
                .into(holder.imageView);

        if (position == selectedPosition) {
            holder.bgSelectImageView.setVisibility(View.VISIBLE);
        } else {
            holder.bgSelectImageView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Starts at 0, so the first item shows as selected before any select call; -1 means none.
     */
    private int selectedPosition = 0;

    /**
     * 通过风格id
     *
     */
    public int selectById(String styleId) {
        try {
            // A non-numeric id throws NumberFormatException, which is caught and logged, so both a
            // bad string and an unmatched id return -1 and leave the selection as it was.
            int id = Integer.parseInt(styleId);
            for (int i = 0; i < getItemCount(); i++) {
                if (getItem(i).getId() == id) {
                    setSelectedPosition(i);
                    return i;
                }
            }
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }

        return -1;
    }

    /**
     * 设置选中项的索引
     */
    public void setSelectedPosition(int selectedPosition) {
        // Values from 0 up to and including getItemCount() are accepted and others ignored. The
        // old row is refreshed only if it lies inside the list, so not when it was -1.
        if (selectedPosition >= 0 && selectedPosition <= getItemCount()) {
            int oldSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition); // Notify the change to update the view
            if (oldSelectedPosition >= 0 && oldSelectedPosition < getItemCount()) {
                notifyItemChanged(oldSelectedPosition); // Notify the previous selection
            }
        }
    }

    public PaintingStyleBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            PaintingStyleBean bean = getItem(selectedPosition);
            if (bean != null) {
                // The ratio entry is read at the position saved in CommonSetting; the resolution
                // is written onto the bean itself, so later reads of that bean keep it.
                TextBean aiTextBean = ModelTypeRepository.getInstance().getRatioList().get(CommonSetting.instance().getVideoRadioPosition());
                if (aiTextBean.id == 4) {
                    //文本模型id为4时，分辨率强制修改成1280:960
                    bean.setResolution("1280:960");
                }
            }
            return bean;
        }
        // An out-of-range index, such as -1 after a failed selectByStyleId, yields the first item
        // instead; null comes back only for an empty list.
        if (getItemCount() > 0) {
            return getItem(0);
        }
        return null;
    }

    /**
     * 通过风格ID获取样式并选中
     */
    public PaintingStyleBean selectByStyleId(String styleId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getStyleId()) && getItem(i).getStyleId().equals(styleId)) {
                setSelectedPosition(i);
                return getItem(i);
            }
        }
        selectedPosition = -1;
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
