/*
 * Lists user ids as text rows, reusing each row view and its holder through the view tag. The list
 * is held by reference: callers pass it with setUserIds and then call notifyDataSetChanged to
 * redraw. Until a list is set, getCount reports zero rows.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;

import java.util.List;

public class BanAdapter extends BaseAdapter {
    List<String> userIds;
    Context context;
    public BanAdapter(Context c)
    {
        context = c;
    }
    /**
     * Keeps the caller's list without copying it and does not redraw by itself.
     */
    public void setUserIds(List<String> userIds)
    {
        this.userIds = userIds;
    }
    @Override
    public int getCount() {
        return userIds== null ? 0 : userIds.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position throws here.
        return userIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ban,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder= (ViewHolder) view.getTag();
        }
        // Each row shows a fixed Chinese label followed by the id as given, so an empty id shows
        // the label alone.
        holder.mNameTv.setText("封禁用户id: "+userIds.get(position));

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
