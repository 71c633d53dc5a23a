/*
 * Lists the top-up packages, each with a title, what it contains, a struck-through original price
 * and a promotion price, and highlights one chosen package. convert works out each item's index
 * from the adapter data and compares it with selectedPosition to set the background state and the
 * price colour. setSelectedPosition moves the highlight and rebinds the new row and, if still in
 * range, the old one.
 */
package com.landevia.xzzj.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.utils.Utils;

/**
 * 加油包
 */
public class VipCenterRefuelingBagRVAdapter extends BaseQuickAdapter<ChargeInfo, VipCenterRefuelingBagRVAdapter.ViewHolder> {

    /**
     * Index of the highlighted package, starting on the first item.
     */
    private int selectedPosition = 0;

    public VipCenterRefuelingBagRVAdapter() {
        super(R.layout.item_vip_center_refueling_bag);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull ViewHolder holder, ChargeInfo chargeInfo) {
        // The index comes from looking the item up in the adapter data, not from the holder, and
        // it drives both the background state and the price colour below.
        int position = this.getItemPosition(chargeInfo);
        holder.titleTv.setText(chargeInfo.getTitle());
        holder.bgIv.setSelected(position == this.selectedPosition);
        // Both counts go into the text through %s as they are; a null field prints as "null".
        holder.tipTv.setText(String.format("%s视频时长   %s张绘画张数", chargeInfo.tcQuantity, chargeInfo.aiimgNum));
        holder.originalPriceTv.setText(String.format("原价%s", Utils.setFormat("#.##", chargeInfo.getPrice())));
        // setFlags replaces every paint flag with strike-through and so drops anti-aliasing, which
        // is why the next line turns it back on.
        holder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.originalPriceTv.getPaint().setAntiAlias(true);//抗锯齿
        holder.priceTv.setText(String.format("￥%s", chargeInfo.promotionPrice));
        // Both branches set a colour because rows are recycled; without the else a row that
        // scrolled out while selected would keep the red price.
        if (position == this.selectedPosition) {
            holder.priceTv.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            holder.priceTv.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }

        // Only the product id "twd.oil.senior" shows the hot badge; every other row hides it with
        // GONE, which also clears it on recycled rows.
        if ("twd.oil.senior".equals(chargeInfo.productId)) {
            holder.hotTv.setVisibility(View.VISIBLE);
        } else {
            holder.hotTv.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        // Negative indexes are ignored here, and the next line ignores the index that is already
        // selected.
        if (position < 0 || position > this.getItemCount()) return;
        if (position == this.selectedPosition) return;

        int lastPosition = this.selectedPosition;
        this.selectedPosition = position;
        // The new row is always rebound, but the previous one only while it still lies in [0,
        // getItemCount()); if the list shrank from 5 to 2 items, an old index 4 is skipped.
        this.notifyItemChanged(position);
        if (lastPosition < 0 || lastPosition >= this.getItemCount())
            return;
        this.notifyItemChanged(lastPosition);
    }


    /**
     * Holds the row's six views, looked up once; bgIv carries the selected state and hotTv the
     * badge.
     */
    public static class ViewHolder extends BaseViewHolder {
        final TextView titleTv;
        final TextView tipTv;
        final TextView priceTv;
        final TextView originalPriceTv;
        ImageView bgIv;
        final TextView hotTv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleTv = itemView.findViewById(R.id.title_tv);
            this.tipTv = itemView.findViewById(R.id.tip_tv);
            this.priceTv = itemView.findViewById(R.id.price_tv);
            this.originalPriceTv = itemView.findViewById(R.id.original_price_tv);
            this.bgIv = itemView.findViewById(R.id.bg_iv);
            this.hotTv = itemView.findViewById(R.id.hot_tv);
        }
    }
}
