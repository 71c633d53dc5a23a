/*
 * Lists invited users in a RecyclerView, each row showing the user id, a name and a time taken
 * from a Bills.HistoryBean. The list is handed in through setItems. A row layout is inflated per
 * view holder, which looks up its three text views once so binding only sets text. An empty name
 * shows as "未知".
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

public class InvitedAdapter extends RecyclerView.Adapter<InvitedAdapter.InvitedViewHolder> {

    Context context;

    List<Bills.HistoryBean> items;

    public InvitedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the list reference without notifying, so the view shows the new rows only after a
     * notify call or a fresh layout; null gives a count of 0.
     */
    public void setItems(List<Bills.HistoryBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(InvitedViewHolder holder, int position) {
        Bills.HistoryBean item = items.get(position);

        // A missing or empty name falls back to the fixed label so the row never keeps text from a
        // recycled item.
        if (!StringUtil.isEmpty(item.getName())){
            holder.nameView.setText(item.getName());
        }else{
            holder.nameView.setText("未知");
        }
        holder.timeView.setText(item.getTime());
        holder.idView.setText(item.getUserid());
    }

    @Override
    public InvitedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets its layout params while
        // the RecyclerView adds it itself.
        return new InvitedViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_invited, parent, false));
    }

    class InvitedViewHolder extends RecyclerView.ViewHolder {

        private final TextView idView;

        private final TextView nameView;

        private final TextView timeView;

        public InvitedViewHolder(View itemView) {
            super(itemView);
            idView = itemView.findViewById(R.id.id_tv);
            nameView = itemView.findViewById(R.id.name_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }
    }
}
