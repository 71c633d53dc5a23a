/*
 * Shows a list of TextBean titles with icons and highlights one selected row. That row gets the
 * selected state, the theme text color and the bean's imgId2; every other row gets the title color
 * and imgId. Holders are built with the adapter's layout id, either the default or the one given
 * to the constructor. bind reads the item at its position through BaseListAdapter.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class SelectableTextAdapter extends BaseListAdapter<TextBean> {
    /**
     * Starts at 1, so the second row is highlighted before any call; with fewer than two items no
     * row is.
     */
    private int selectedPosition = 1;
    private int layoutId = R.layout.item_orginal_extra;

    public SelectableTextAdapter(Context context) {
        super(context);
    }

    public SelectableTextAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A whole-list refresh makes sure the previously selected row is rebound as unselected,
        // and the lint warning about broad refreshes is suppressed for that reason.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one holder type whatever the viewType; the holder takes its layout
        // from layoutId, not from parent.
        return new SelectableTextViewHolder();
    }

    private final class SelectableTextViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        /**
         * These initializers run after the superclass constructor has received the layout id, so
         * the lookups search that row's views.
         */
        private final TextView contentView = findViewById(R.id.content_tv);
        private final ImageView iconView = findViewById(R.id.iv);
        private final LinearLayout itemLayout = findViewById(R.id.item_ll);


        private SelectableTextViewHolder() {
            super(SelectableTextAdapter.this.layoutId);
        }

        @Override
        public void bind(int position) {
            TextBean text = getItem(position);
            contentView.setText(text.title);
            // Each branch sets all three properties because a recycled holder keeps whatever its
            // previous row set.
            if (position == selectedPosition) {
                itemLayout.setSelected(true);
                contentView.setTextColor(getColor(R.color.theme_color));
                iconView.setBackgroundResource(text.imgId2);
            } else {
                itemLayout.setSelected(false);
                contentView.setTextColor(getColor(R.color.title_color));
                iconView.setBackgroundResource(text.imgId);
            }

        }
    }
}
