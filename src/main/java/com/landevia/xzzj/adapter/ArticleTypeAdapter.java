/*
 * Binds article-type items into rows that show a text label and an icon, and highlights one
 * selected row. setSelectedPosition records the new index and asks the list to redraw only the
 * previously selected row and the new one. bind compares each row's position with selectedPosition
 * to choose the selected state, the text color and which of the item's two icon sources to load.
 * The row layout is fixed when the adapter is constructed and used each time a holder is created.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.utils.GsonUtils;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ArticleTypeAdapter extends BaseListAdapter<ArticleTypeBean> {
    /**
     * Index of the highlighted row, compared against in bind; starts at 0, so the first item shows
     * as selected before any call.
     */
    private int selectedPosition = 0;
    /**
     * Row highlighted before the latest change, kept so that only that row and the new one need
     * redrawing.
     */
    private int lastPosition = 0;
    private int layoutId = R.layout.item_article_type;

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleTypeViewHolder();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraw the old row, then move lastPosition and redraw the new one; moving from 2 to 5
        // refreshes rows 2 and 5 only, and passing the current index refreshes that row twice.
        notifyItemChanged(lastPosition);
        lastPosition = this.selectedPosition;
        notifyItemChanged(lastPosition);
    }

    /**
     * The supplied layout must contain content_tv, iv and item_ll, because the holder looks those
     * views up.
     */
    public ArticleTypeAdapter(Context context, int layoutId) {
        super(context);

        this.layoutId = layoutId;
    }

    private final class ArticleTypeViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        private final TextView contentTv;
        private final ImageView iv;
        private final LinearLayout itemLl;

        @Override
        public void bind(int position) {
            ArticleTypeBean item = ArticleTypeAdapter.this.getItem(position);
            LogUtils2.log(GsonUtils.beanToJson(item));
            contentTv.setText(item.getContent());

            // Selected rows get the selected background state, white text and the select icon;
            // others get title_color text and the unselect icon, with the same placeholder either
            // way.
            if (position == selectedPosition) {
                itemLl.setSelected(true);
                contentTv.setTextColor(ArticleTypeAdapter.this.getColor(R.color.white));
                GlideImageLoader2.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1,
                                 R.mipmap.ic_article_type_1, "")
                        .load(item.getSelectIcon()).into(iv);
            } else {
                itemLl.setSelected(false);
                contentTv.setTextColor(ArticleTypeAdapter.this.getColor(R.color.title_color));
                GlideImageLoader2.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1,
                                 R.mipmap.ic_article_type_1, "")
                        .load(item.getUnSelectIcon()).into(iv);
            }
        }

        private ArticleTypeViewHolder() {
            // Passes the adapter's current layoutId to the base holder before the three child
            // views are looked up.
            super(layoutId);
            contentTv = findViewById(R.id.content_tv);
            iv = findViewById(R.id.iv);
            itemLl = findViewById(R.id.item_ll);
        }
    }
}
