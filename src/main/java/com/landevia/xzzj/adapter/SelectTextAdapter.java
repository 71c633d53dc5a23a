/*
 * Binds a single-choice list of strings, where each row shows its text and a select icon. When
 * selectedPosition is not -1 it decides which row is marked, and getSelectedText returns that
 * row's item. Otherwise the row whose text equals selectedText is marked, and selectedText itself
 * is returned. Each setter updates this state and calls notifyDataSetChanged so all rows are
 * rebound. itemLayoutId picks the row layout: item_text_select by default, or the id given to the
 * second constructor.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class SelectTextAdapter extends BaseListAdapter<String> {

    /**
     * -1 means no position is chosen. Any other value is compared with adapter positions in bind
     * and passed to getItem in getSelectedText.
     */
    private int selectedPosition = -1;
    private String selectedText = null;
    /**
     * Read when each holder is constructed. The second constructor sets it before any holder can
     * exist.
     */
    private int itemLayoutId = R.layout.item_text_select;

    public SelectTextAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public String getSelectedText() {
        // Without a selected position (-1), the selected text (possibly null) is returned.
        if (selectedPosition == -1) {
            return selectedText;
        }
        // The position goes straight to getItem, so it must lie within the current items.
        return getItem(selectedPosition);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataWithSelection(List<String> items, int defaultSelectedPosition) {
        // The items are replaced before the selection is set, so the single notify rebinds rows
        // with both changes.
        setItems(items);
        selectedPosition = defaultSelectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTextViewHolder();
    }

    private final class SelectTextViewHolder extends BaseViewHolder2 {
        /**
         * Field initializers run after super(itemLayoutId) in the constructor, so findViewById
         * sees the inflated row.
         */
        private final TextView contentTv = findViewById(R.id.content_tv);
        private final ImageView selectIv = findViewById(R.id.select_iv);

        private SelectTextViewHolder() {
            super(itemLayoutId);
        }

        @Override
        public void bind(int position) {
            contentTv.setText(getItem(position));
            // Without a selected position, fall back to matching the selected text
            if (selectedPosition == -1) {
                if (StringUtil.isEmpty(selectedText)) {
                    selectIv.setSelected(false);
                } else if (selectedText.equals(getItem(position))) {
                    selectIv.setSelected(true);
                    selectedPosition=-1;
                } else {
                    selectIv.setSelected(false);
                }

            } else {
                // Example: with selectedPosition 2 only the third row is marked, and selectedText
                // is ignored.
                selectIv.setSelected(selectedPosition == position);
            }


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedText(String selectedText) {
        // This text takes effect only while selectedPosition is -1. A position set earlier still
        // decides the mark.
        this.selectedText = selectedText;
        notifyDataSetChanged();
    }

    public SelectTextAdapter(Context context,int itemLayoutId) {
        super(context);
        this.itemLayoutId=itemLayoutId;
    }
}
