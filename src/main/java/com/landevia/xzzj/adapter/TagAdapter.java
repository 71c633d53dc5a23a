/*
 * Recycler adapter that shows one model tag per cell, using the layout passed in at construction
 * and writing the text into R.id.tv. setTags hands the list to setItems from the base list
 * adapter.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;

import java.util.List;

/**
 * 模型介绍标签：每个标签一格，用给定的布局显示，文字在 R.id.tv 中
 */
public class TagAdapter extends BaseListAdapter<String> {
    private final int layoutId;

    public TagAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public void setTags(List<String> tags) {
        setItems(tags);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder();
    }

    private final class TagViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        /**
         * Field initializers run after the super(layoutId) call, so the view is inflated before
         * this lookup runs.
         */
        private final TextView tagView = findViewById(R.id.tv);

        private TagViewHolder() {
            super(TagAdapter.this.layoutId);
        }

        @Override
        public void bind(int position) {
            // getItem resolves to the outer adapter's item at this position.
            tagView.setText(getItem(position));
        }
    }
}
