/*
 * Renders membership charge plans as ListView cards with a current price, a struck-through
 * original price, a duration label and a per-day price hint. setChargeInfos supplies the list, and
 * getCount reports 0 until it is called. getView reuses rows through a holder stored in the view
 * tag, highlights selectedPosition, shows the member tag on the first card only and colors the
 * price by product type. Neither setChargeInfos nor a change to selectedPosition redraws the list
 * by itself.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class VipChargeAdapter extends BaseAdapter {
    Context context;
    List<ChargeInfo> chargeInfos;

    /**
     * Public field that getView reads directly, so a change shows only once rows are redrawn.
     */
    public int selectedPosition = 0;

    public VipChargeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return chargeInfos == null ? 0 : chargeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so the list is non-null here.
        return chargeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row's first use inflates the layout and caches its child views in a holder stored as
        // the view's tag, and recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.layout);
            holder.timeTv = convertView.findViewById(R.id.m_time_tv);
            holder.priceTv = convertView.findViewById(R.id.m_price_tv);
            holder.oldPriceTv = convertView.findViewById(R.id.m_old_price_tv);
            holder.unitTv = convertView.findViewById(R.id.m_unit_tv);
            holder.memberTag = convertView.findViewById(R.id.member_tag);
            holder.tipTv = convertView.findViewById(R.id.m_tip_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Product type "3" uses title_color for the price and unit, and any other type uses
        // theme_color.
        if (chargeInfos.get(position).getProductType().equals("3")) {
            holder.unitTv.setTextColor (ContextCompat.getColor(context,R.color.title_color));
            holder.priceTv.setTextColor(ContextCompat.getColor(context,R.color.title_color));
        } else {
            holder.unitTv.setTextColor (ContextCompat.getColor(context, R.color.theme_color));
            holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        }

        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.rect_eff7ff_17);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rect_ffffff_17);
        }

        // The member tag depends only on the position, so the first card keeps it whichever card
        // is selected.
        if (position == 0) {
            holder.memberTag.setVisibility(View.VISIBLE);
        } else {
            holder.memberTag.setVisibility(View.GONE);
        }

        // With no title, the label is built from the quantity in months; with a title, the title
        // is shown instead.
        if (StringUtil.isEmpty(chargeInfos.get(position).getTitle())) {
            // A quantity of 360 or more is treated as lifetime: a fixed label and a fixed 0.1
            // per-day hint.
            if (Integer.parseInt(chargeInfos.get(position).getQuantity()) >= 360){
                holder.timeTv.setText("终身会员");
                holder.tipTv.setText("0.1元/天");
            } else {
                holder.timeTv.setText(chargeInfos.get(position).getQuantity() + "个月");
                // The per-day hint divides the promotion price by quantity × 30 days; quantity "3"
                // gives the divisor string "90".
                holder.tipTv.setText("低至"
                        + Utils.div(chargeInfos.get(position).getPromotionPrice(),
                                    "" + Integer.parseInt(chargeInfos.get(position).getQuantity()) * 30,
                                    1) + "元/天");
            }
        } else {
            holder.timeTv.setText(chargeInfos.get(position).getTitle());
            if (Integer.parseInt(chargeInfos.get(position).getQuantity()) >= 360){
                holder.tipTv.setText("0.1元/天");
            } else{
                // Titled plans show the same per-day quotient, without the "低至" prefix.
                holder.tipTv.setText(Utils.div(chargeInfos.get(position).getPromotionPrice(),
                                               "" + Integer.parseInt(chargeInfos.get(position).getQuantity()) * 30,
                                               1)  + "元/天");
            }
        }

        holder.priceTv.setText(Utils.setFormat("#.##", chargeInfos.get(position).getPromotionPrice()));
        holder.oldPriceTv.setText("原价" + Utils.setFormat("#.##", chargeInfos.get(position).getPrice()));

        // setFlags replaces every paint flag with the strike-through flag, which clears
        // anti-aliasing, so the next line turns it back on.
        holder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldPriceTv.getPaint().setAntiAlias(true);
        return convertView;
    }

    public void setChargeInfos(List<ChargeInfo> chargeInfos) {
        this.chargeInfos = chargeInfos;
    }

    private static class ViewHolder {
        LinearLayout layout;
        GradientView gradientView;
        TextView priceTv;
        ImageView memberTag;
        TextView timeTv;
        TextView oldPriceTv;
        TextView unitTv;
        TextView tipTv;
    }
}
