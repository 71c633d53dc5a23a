/*
 * Renders each OriginalExtraInfo as a text button from a single item layout, switching its text
 * color and background drawable on the item's selection flag.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.OriginalExtraInfo;

public class OriginalExtraFunctionAdapter extends BaseQuickAdapter<OriginalExtraInfo, OriginalExtraFunctionAdapter.FunctionViewHolder> {

    public OriginalExtraFunctionAdapter() {
        super(R.layout.adapter_original_extra_function);
    }

    @Override
    protected void convert(@NonNull FunctionViewHolder viewHolder, OriginalExtraInfo item) {
        TextView btn = viewHolder.getView(R.id.original_function_btn);
        btn.setText(item.getExtraText());
        // Both branches set the color and the background, so a recycled holder never keeps the
        // other state's style; selected items get white text on the rect_5490ff_7 drawable.
        if (item.isSelect()) {
            btn.setTextColor(getContext().getResources().getColor(R.color.white));
            btn.setBackgroundResource(R.drawable.rect_5490ff_7);
        }else {
            btn.setTextColor(getContext().getResources().getColor(R.color.second_color));
            btn.setBackgroundResource(R.drawable.rect_f5f5f5_7);
        }
    }

    /**
     * Adds nothing to BaseViewHolder; it only gives the adapter's holder type a name.
     */
    static class FunctionViewHolder extends BaseViewHolder {

        public FunctionViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
