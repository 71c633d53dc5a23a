/*
 * RecyclerView adapter for a row of name labels. The label at selectedPosition is drawn in the
 * theme color and every other label in the title color. A tap only reports its position to the
 * ItemClickListener, and the caller decides what to select. The item count follows names.
 * setNames, setSelectedPosition and setListener only store their values, so the caller must call a
 * notify method to redraw.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

public class FloxboxAdapter extends RecyclerView.Adapter<FloxboxAdapter.FloxboxViewHolder> {
    Context context;
    String[] names;
    int[] values;
    /**
     * 0 means the first label starts out highlighted.
     */
    int selectedPosition =0;
    ItemClickListener listener;

    public FloxboxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null names array gives 0 items instead of failing.
        return names == null ?0:names.length;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull FloxboxViewHolder holder, int position) {
        holder.nameText.setText(names[position]);
        // Both branches set a color because a recycled holder still carries the text color from
        // its previous bind.
        if(selectedPosition==position){
            holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
        }else {
            holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.title_color));
        }
        // The click reports the position captured at bind time, and it needs the listener to have
        // been set before any label is tapped.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemsClick(position);
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public FloxboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FloxboxViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_floxbox,parent,false));
    }
    class FloxboxViewHolder extends RecyclerView.ViewHolder{
        private final TextView nameText;
        public FloxboxViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.m_name_tv);
        }
    }
}
