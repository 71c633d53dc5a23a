/*
 * Shows the category column of a tools screen as a list of ToolsTypeBean rows, where the selected
 * row is drawn in the theme colour, bold, with its underline image visible. Selection lives in
 * each bean's selected flag rather than in the adapter. selectItem rewrites those flags and
 * refreshes only the rows whose flag changed, and bind reads the flag to style each row. Item
 * storage and view inflation come from BaseListAdapter and BaseViewHolder2, using the layout id
 * chosen at construction.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsTypeBean;

import java.util.List;

/**
 * 工具左边适配器
 */
public class ToolsLeftAdapter extends BaseListAdapter<ToolsTypeBean> {

    /**
     * Row layout passed to every view holder; the default constructor sets the stock tools layout,
     * the other one takes any layout with the same view ids.
     */
    private int layoutId = -1;

    public ToolsLeftAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.item_tools_left;
    }

    public ToolsLeftAdapter(@NonNull Context context,int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    /**
     * 选择事件
     * @param position 索引
     */
    public void selectItem(int position){
        // Makes the row at position the only selected one. Only rows whose flag actually flips are
        // notified: with row 2 selected, selectItem(4) refreshes rows 2 and 4 only. A position
        // outside the list clears every flag.
        for (int i = 0; i < getItemCount(); i++) {
            TextBean bean = getItems().get(i);
            if (bean.selected != (position == i)){
                bean.selected = position == i;
                notifyItemChanged(i);
            }
        }

    }

    /**
     * Only delegates to the base class; selection flags already set on the beans are kept.
     */
    @Override
    public void setItems(@Nullable List<ToolsTypeBean> items) {
        super.setItems(items);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsLeftViewHolder();
    }

    private final class ToolsLeftViewHolder extends BaseViewHolder2{

        private final TextView titleView;
        private final ImageView lineView;

        /**
         * Reads the outer layoutId when the holder is created, so the layout must be set before
         * the first row is built.
         */
        private ToolsLeftViewHolder() {
            super(layoutId);
            titleView = findViewById(R.id.title_tv);
            lineView = findViewById(R.id.line_iv);
        }

        @Override
        public void bind(int position) {
            ToolsTypeBean bean = getItem(position);
            titleView.setText(bean.getName());
            // Every styling call is made in both branches so a recycled row cannot keep the bold
            // or underline of a previously selected item.
            if (bean.selected) {
                titleView.setTextColor(getColor(R.color.theme_color));
                titleView.setTypeface(null, Typeface.BOLD);
                lineView.setVisibility(View.VISIBLE);
            }else{
                titleView.setTextColor(getColor(R.color.title_color));
                titleView.setTypeface(null, Typeface.NORMAL);
                lineView.setVisibility(View.GONE);
            }
        }
    }
}
