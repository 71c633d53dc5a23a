/*
 * Shows bill history entries as RecyclerView rows, one per entry, each with time, source id, name,
 * cash and a fixed label. setData stores the list that getItemCount and onBindViewHolder then
 * read. setData does not notify the adapter, so rows are redrawn only when the caller notifies it
 * afterward.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class ConsumeAdapter extends RecyclerView.Adapter<ConsumeAdapter.ConsumeViewHolder> {


    Context mContext;
    /**
     * Null until setData is called. getItemCount reports 0 for null, so no row is bound before a
     * list arrives. The list is kept by reference, so later edits by the caller show up on the
     * next bind.
     */
    List<Bills.HistoryBean> historyList;

    public ConsumeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    public void setData(List<Bills.HistoryBean> list) {
        historyList = list;
    }

    @Override
    public void onBindViewHolder(ConsumeAdapter.ConsumeViewHolder holder, int position) {

        Bills.HistoryBean bean = historyList.get(position);
        holder.timeTv.setText(bean.getTime());
        holder.idTv.setText(bean.getSourceid());
        // An empty name is replaced by a fixed placeholder, so the cell never stays blank.
        holder.nameTv.setText(StringUtil.isEmpty(bean.getName()) ? "未知" : bean.getName());
        holder.cashTv.setText(bean.getCash());
        // Every row gets the same fixed label, whatever the entry holds.
        holder.consumeTv.setText("返佣");

    }

    @Override
    public ConsumeAdapter.ConsumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView attaches the row itself.
        return new ConsumeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_consume, parent, false));
    }


    /**
     * Looks up the five text views once per inflated row, so each bind only sets text.
     */
    class ConsumeViewHolder extends RecyclerView.ViewHolder {
        private final TextView idTv;
        private final TextView nameTv;
        private final TextView consumeTv;
        private final TextView cashTv;
        private final TextView timeTv;

        public ConsumeViewHolder(View itemView) {
            super(itemView);

            idTv = itemView.findViewById(R.id.m_id_tv);
            nameTv = itemView.findViewById(R.id.m_name_tv);
            consumeTv = itemView.findViewById(R.id.m_consume_tv);
            cashTv = itemView.findViewById(R.id.m_cash_tv);
            timeTv = itemView.findViewById(R.id.m_time_tv);
        }
    }
}
