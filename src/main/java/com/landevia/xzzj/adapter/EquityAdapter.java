/*
 * Shows a list of EquityBean rows in a RecyclerView, and each row puts the bean's title, nonCharge
 * and chargeMember values into three text views. The list is handed in through setEquities, which
 * replaces it and redraws every row.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.EquityBean;

import java.util.List;

public class EquityAdapter extends RecyclerView.Adapter<EquityAdapter.EquityViewHolder> {

    Context context;
    List<EquityBean> equities;

    public EquityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setEquities has supplied a list.
        return equities == null ? 0 : equities.size();
    }

    /**
     * 传入数据
     */
    public void setEquities(List<EquityBean> equities) {
        this.equities = equities;
        // A full refresh is used because the whole list reference is replaced, not single items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull EquityViewHolder holder, int position) {
        holder.titleTv.setText(equities.get(position).title);
        holder.nonChargeTv.setText(equities.get(position).nonCharge);
        holder.chargeMemberTv.setText(equities.get(position).chargeMember);
    }

    @NonNull
    @Override
    public EquityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EquityViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_equity, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Each id is simply the row index, so ids follow positions rather than the data.
        return position;
    }

    /**
     * Looks up the three text views once per inflated row so binding only sets text.
     */
    class EquityViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, nonChargeTv, chargeMemberTv;

        public EquityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.m_title_tv);
            nonChargeTv = itemView.findViewById(R.id.m_nonCharge_tv);
            chargeMemberTv = itemView.findViewById(R.id.m_chargeMember_tv);
        }
    }
}
