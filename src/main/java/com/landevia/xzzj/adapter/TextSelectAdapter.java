/*
 * Manages single or multi selection over TextBean rows, where each row may carry a nested TextBean
 * shown as a second entry beside it. Clicks enter through handleItemClick: in mode 0 every flag is
 * cleared and one entry is selected, while other modes toggle one entry. Type 2 targets the nested
 * bean, and any other type targets the row's own bean. Each change redraws the whole list, and
 * getSelectedItems and getSelectedTitles read the flags back in row order.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class TextSelectAdapter
        extends BaseListAdapter<TextBean> {
    /**
     * 0 means single selection; any other value means each click toggles independently.
     */
    private int selectMode = 0;

    public TextSelectAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleItem(int pos, int type) {
        // Type 2 requires the row to have a nested bean.
        if (type == 2) {
            getItems().get(pos).mTextBean.toggleSelected();
        } else {
            getItems().get(pos).toggleSelected();
        }

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectItem(int pos, int type) {
        int len = getItems().size();

        // Clearing both levels on every row keeps at most one entry selected in single mode.
        for (int i = 0; i < len; i++) {
            TextBean bean = getItems().get(i);
            bean.selected = false;
            TextBean mTextBean = bean.mTextBean;
            if (mTextBean != null) {
                mTextBean.selected = false;
            }
        }

        if (type == 2) {
            getItems().get(pos).mTextBean.selected = true;
        } else {
            getItems().get(pos).selected = true;
        }

        notifyDataSetChanged();
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void handleItemClick(int pos, int type) {
        if (selectMode == 0) {
            selectItem(pos, type);
        } else {
            toggleItem(pos, type);
        }
    }

    @Override
    @NonNull
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DoubleTextHolder();
    }

    private final class DoubleTextHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        /**
         * Field initializers run after the super constructor returns, so these lookups happen once
         * per holder, against the layout named there.
         */
        private final TextView contentTv = (TextView) findViewById(R.id.content_tv);
        private final TextView content2Tv = (TextView) findViewById(R.id.content_tv2);
        private final ImageView icon = (ImageView) findViewById(R.id.iv);
        private final ImageView icon2 = (ImageView) findViewById(R.id.iv2);

        private DoubleTextHolder() {
            super(R.layout.item_text_select_double);
        }

        @Override
        public void bind(int pos) {
            TextBean item = getItem(pos);
            contentTv.setText(item.title);
            icon.setSelected(item.selected);
            // Showing or hiding the second half on every bind keeps a recycled holder from showing
            // a nested entry that the current row lacks.
            if (item.mTextBean != null) {
                content2Tv.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.VISIBLE);
                content2Tv.setText(item.mTextBean.title);
                icon2.setImageResource(item.mTextBean.imgId);
                icon2.setSelected(item.mTextBean.selected);
            } else {
                content2Tv.setVisibility(View.GONE);
                icon2.setVisibility(View.GONE);
            }
        }
    }

    public String getSelectedTitles() {
        StringBuilder titles = new StringBuilder();
        List<TextBean> items = getSelectedItems();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            // Titles are joined with "、", e.g. A and B give "A、B、" before the trim; an empty
            // selection yields an empty string.
            titles.append(items.get(i).title).append("、");
        }
        // drop the trailing separator, if any
        if (titles.length() > 0) {
            titles.deleteCharAt(titles.length() - 1);
        }
        return titles.toString();
    }

    public List<TextBean> getSelectedItems() {
        List<TextBean> items = new ArrayList<>();
        int len = getItems().size();
        for (int i = 0; i < len; i++) {
            TextBean bean = getItems().get(i);
            // A row's own bean is checked before its nested bean, so results follow display order;
            // in single mode the first selected entry found is returned at once.
            if (bean.selected) {
                items.add(bean);
                if (selectMode == 0) {
                    return items;
                }
            }
            TextBean mTextBean = bean.mTextBean;
            if (mTextBean != null && mTextBean.selected) {
                items.add(mTextBean);
                if (selectMode == 0) {
                    return items;
                }
            }
        }
        return items;
    }
}
