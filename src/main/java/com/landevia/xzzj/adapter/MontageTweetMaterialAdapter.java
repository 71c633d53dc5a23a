/*
 * Binds DBMaterialBean entries to thumbnail tiles with a title and a selection highlight, plus an
 * add tile marked by ADD_ITEM_ID. The adapter keeps a selected index and a delete-mode flag.
 * convert reads both of these to choose the title text and whether the highlight shows. selectItem
 * and setSelectedPosition move the index and refresh the old and new rows. Thumbnails come from a
 * cover URL if there is one, otherwise from a frame of the local file or the video URL. Taps on
 * the title view reach the child-click listener.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.DBMaterialBean;
import com.landevia.xzzj.utils.StringUtil;

public class MontageTweetMaterialAdapter extends BaseQuickAdapter<DBMaterialBean, MontageTweetMaterialAdapter.Holder> {
    /**
     * An item id with this value marks the add tile rather than a real material.
     */
    public static final int ADD_ITEM_ID = -99;
    /**
     * selectedPosition starts at 0, so the first tile is highlighted before anything is chosen.
     * deleteMode 0 means normal display, and any other value shows the fixed delete label instead
     * of titles.
     */
    private int selectedPosition = 0, deleteMode = 0;
    private RequestOptions cachedOptions;

    public MontageTweetMaterialAdapter() {
        super(R.layout.item_montage_tweet_material);
        addChildClickViewIds(R.id.tv);
    }

    @NonNull
    private RequestOptions getRequestOptions() {
        // Built lazily once and then shared by both video-frame loads in convert.
        if (cachedOptions == null) {
            // video thumbnail taken at the 1 second mark (frame time in microseconds)
            cachedOptions = new RequestOptions()
                    .frame(1000 * 1000)
                    .centerCrop();
        }
        return cachedOptions;
    }

    public int getDeleteMode() {
        return deleteMode;
    }

    /**
     * Finds the bean in the data list. On -1 (not present) the selection is left unchanged, and
     * that -1 is still returned to the caller.
     */
    public int selectItem(DBMaterialBean selectedBean) {
        int position = getItemPosition(selectedBean);
        if (position != -1) {
            setSelectedPosition(position);
        }
        return position;
    }

    @Override
    protected void convert(@NonNull Holder holder, DBMaterialBean item) {
        // The position is looked up in the data list rather than taken from the holder, so the
        // highlight check uses the item's current index.
        int position = getItemPosition(item);
        if (deleteMode == 0) {
            holder.tvTitle.setText(item.getTitle());
        } else {
            holder.tvTitle.setText("删除");
        }
        // The add tile loads a plain drawable with both caches off and shows the add label. It
        // never shows the highlight, even when it sits at selectedPosition.
        if (item.id == ADD_ITEM_ID) {
            Glide.with(getContext()).load(R.drawable.rect_white_7).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivCover);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivBgSelect.setVisibility(View.INVISIBLE);
        } else {
            // Source order: the cover URL as an image, then a 1-second frame of the local file,
            // then a frame of the video URL. Any failed load shows default_image.
            if (StringUtil.isNotEmpty(item.getCorverurl())) {
                Glide.with(getContext())
                        .load(item.getCorverurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            } else if (StringUtil.isNotEmpty(item.getLocalPath())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getLocalPath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(getRequestOptions())
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            } else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getVideourl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(getRequestOptions())
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            }
            holder.tvAdd.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            // Delete mode hides the highlight on every tile, the selected one included.
            if (position == selectedPosition && deleteMode == 0) {
                holder.ivBgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivBgSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only stores the flag and refreshes nothing, so rows keep the old title and highlight until
     * they are bound again.
     */
    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Falls back to the first item when the stored index is out of range, and returns null on an
     * empty list. Example: selectedPosition 5 with 3 items returns item 0.
     */
    public DBMaterialBean getSelectedBean() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        } else if (getItemCount() > 0) {
            return getItem(0);
        } else {
            return null;
        }
    }

    /**
     * Redraws the newly selected row, then the previous row if its index is still within the list,
     * so the highlight moves between the two.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition <= getItemCount()) {
            int oldPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
            if (oldPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(oldPosition);
            }
        }
    }

    public static class Holder extends BaseViewHolder {
        private final TextView tvTitle;
        private final TextView tvAdd;
        private final RoundImageView ivCover;
        private final RoundImageView ivBgSelect;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = findView(R.id.tv);
            tvAdd = findView(R.id.add_tv);
            ivCover = findView(R.id.iv);
            ivBgSelect = findView(R.id.bg_select_iv);
        }
    }

}
