/*
 * Binds MaterialBean entries to the same thumbnail-tile layout, with a title, a selection
 * highlight and an add tile whose string id equals ADD_ITEM_ID. The adapter holds a selected index
 * and a delete-mode flag. convert consults both to pick the title text and the highlight
 * visibility, while selectItem and setSelectedPosition change the index and refresh the affected
 * rows. Each cover is the cover_url image, otherwise a frame decoded from work_path or
 * template_url.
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
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.utils.StringUtil;

public class MontageTweetMaterialAdapter2 extends BaseQuickAdapter<MaterialBean, MontageTweetMaterialAdapter2.Holder> {
    /**
     * A string id equal to this marks the add tile, which is compared with equals in convert.
     */
    public static final String ADD_ITEM_ID = "-99";
    /**
     * The index defaults to 0, so the first tile starts highlighted. A deleteMode other than 0
     * replaces titles with the delete label and suppresses the highlight.
     */
    private int selectedPosition = 0, deleteMode = 0;
    private RequestOptions cachedOptions;

    public MontageTweetMaterialAdapter2() {
        super(R.layout.item_montage_tweet_material);
        addChildClickViewIds(R.id.tv);
    }

    @NonNull
    private RequestOptions getRequestOptions() {
        // Created on first use and reused for every frame-based thumbnail load.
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
     * Returns the bean's index in the data list, or -1 when it is absent, in which case the
     * current selection stays as it was.
     */
    public int selectItem(MaterialBean selectedBean) {
        int position = getItemPosition(selectedBean);
        if (position != -1) {
            setSelectedPosition(position);
        }
        return position;
    }

    @Override
    protected void convert(@NonNull Holder holder, MaterialBean item) {
        // The index comes from the data list each time, so the highlight comparison uses where the
        // item sits now.
        int position = getItemPosition(item);
        if (deleteMode == 0) {
            holder.tvTitle.setText(item.name);
        } else {
            holder.tvTitle.setText("删除");
        }
        // The id must be non-null here because equals is called on it. The add tile uses an
        // uncached plain drawable, shows the add label, hides the title and is never highlighted.
        if (item.id.equals(ADD_ITEM_ID)) {
            Glide.with(getContext()).load(R.drawable.rect_white_7).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivCover);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivBgSelect.setVisibility(View.INVISIBLE);
        } else {
            // cover_url is loaded as an image. Otherwise the 1-second frame of work_path is used,
            // and failing that the frame of template_url. default_image replaces any failed load.
            if (StringUtil.isNotEmpty(item.cover_url)) {
                Glide.with(getContext())
                        .load(item.cover_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            } else if (StringUtil.isNotEmpty(item.work_path)) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.work_path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(getRequestOptions())
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            } else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.template_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(getRequestOptions())
                        .error(R.drawable.default_image)
                        .into(holder.ivCover);
            }

            holder.tvAdd.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            // Only the selected tile outside delete mode gets the highlight.
            if (position == selectedPosition && deleteMode == 0) {
                holder.ivBgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivBgSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Just records the mode. Tiles update only when they are rebound.
     */
    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the first item when the stored index is outside the list, and null when the list is
     * empty. Example: index 4 with 2 items gives item 0.
     */
    public MaterialBean getSelectedBean() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        } else if (getItemCount() > 0) {
            return getItem(0);
        } else {
            return null;
        }
    }

    /**
     * Notifies the new row and then the old one when it still lies within the list, so the old
     * highlight is cleared and the new one drawn.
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

    /**
     * Caches the tile's title, add label, cover and highlight views for convert.
     */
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
