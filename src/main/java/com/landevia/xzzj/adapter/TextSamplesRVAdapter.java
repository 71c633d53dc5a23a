/*
 * Shows the example texts as a list of name rows and keeps one row marked as selected. convert
 * writes each item's name and sets the row's selected state by comparing its position with
 * selectedPosition. setSelectedPosition changes that index and rebinds the affected rows, so a
 * caller only needs to pass the new index.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample;

/**
 * 例文
 */
public class TextSamplesRVAdapter extends BaseQuickAdapter<AICopyWritingStyleScaleExample.TextSamplesBean, TextSamplesRVAdapter.Holder> {
    public TextSamplesRVAdapter() {
        super(R.layout.item_example);
    }

    /**
     * No initialiser, so it starts at the int default 0 and the first row shows as selected before
     * any call to setSelectedPosition.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull Holder holder, AICopyWritingStyleScaleExample.TextSamplesBean item) {
        holder.titleTv.setText(item.getName());
        // Selection is set on the whole row view, in both directions, so a recycled row that was
        // selected earlier is cleared when it shows another position.
        holder.itemView.setSelected(holder.getLayoutPosition() == this.selectedPosition);
    }


    public static class Holder extends BaseViewHolder {
        private final TextView titleTv;

        public Holder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            this.titleTv = findView(R.id.tv);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // The same index, or one outside [0, getItemCount()), leaves the state untouched; with 3
        // items, 3 and -1 are both ignored.
        if (selectedPosition == this.selectedPosition) return;
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) return;
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Rebinding both the old and the new row lets convert clear one highlight and draw the
        // other without refreshing the whole list.
        this.notifyItemChanged(lastPosition);
        this.notifyItemChanged(this.selectedPosition);
    }

}
