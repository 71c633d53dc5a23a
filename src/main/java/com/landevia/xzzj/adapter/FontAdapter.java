/*
 * Grid of subtitle fonts. Each preview is loaded with Glide from prefixUrl plus the font's
 * previewUrl, and the item at selectedPosition is marked selected. The getters for the selected
 * font's preview URL, code and name each check selectedPosition < getItemCount and return ""
 * otherwise. prefixUrl is read at bind time, so it should be set before the data is shown.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.FontBean;

/**
 * 字幕字体：每格显示字体预览图和名称。预览图地址是服务器前缀加字体的 previewUrl
 */
public class FontAdapter extends BaseQuickAdapter<FontBean, BaseViewHolder> {

    /**
     * Empty by default, so until setPrefixUrl is called the loaded address is just the item's
     * previewUrl.
     */
    private String prefixUrl = "";
    private int selectedPosition = 0;

    public FontAdapter() {
        super(R.layout.item_font);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FontBean item) {
        ImageView previewView = helper.getView(R.id.iv);
        TextView nameView = helper.getView(R.id.name_tv);
        Glide.with(getContext())
                .load(prefixUrl + item.getPreviewUrl())
                .into(previewView);
        nameView.setText(item.getName());
        // getItemPosition gives the item's index in the data, and that index is compared with the
        // stored selection. setSelected calls notifyDataSetChanged, so every cell is bound again
        // with the new selection.
        helper.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    /**
     * 选中指定位置并刷新列表
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中字体的预览图地址；字体库为空（没有选中项）时为空串，下同
     */
    public String getPreviewUrl() {
        // Example: with no fonts the count is 0, so 0 < 0 is false and the result is "". With 3
        // fonts and selectedPosition 1, the result is prefixUrl plus the preview path of the
        // second font.
        return selectedPosition < getItemCount() ? prefixUrl + getItem(selectedPosition).getPreviewUrl() : "";
    }

    public String getFontCode() {
        return selectedPosition < getItemCount() ? getItem(selectedPosition).getFontCode() : "";
    }

    public String getFontName() {
        return selectedPosition < getItemCount() ? getItem(selectedPosition).getFontName() : "";
    }
}
