/*
 * Lists strings in a RecyclerView: setItems supplies the list, getItemCount reads its size, and
 * each bound row shows one entry in the title TextView of the adapter_platform layout, inflated
 * with the constructor's context.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {
    Context context;
    List<String> items;
    String[] names;

    public PlatformAdapter(Context context) {
        this.context = context;
    }



    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems is called, gives zero rows, so no row is bound against
        // it.
        return items == null ?0:items.size();
    }

    /**
     * Only stores the reference; callers must notify the adapter for a new list to appear.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        holder.title.setText(items.get(position));

    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_platform,parent,false));
    }


    class PlatformViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;
        public PlatformViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.m_txt_tv);
        }
    }
}
