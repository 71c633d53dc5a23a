/*
 * Binds rows of collection time and collected content for personal-info records, reusing inflated
 * rows through a ViewHolder kept in the row tag. setList only stores the reference, so the caller
 * must call notifyDataSetChanged to show new data.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PersonalInfo;

import java.util.List;

/**
 * 个人信息收集记录：每行显示收集时间和收集到的内容
 */
public class HistoryAdapter extends BaseAdapter {

    Context context;
    /**
     * Null until setList is called, and getCount returns 0 meanwhile.
     */
    List<PersonalInfo> infos;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered. Otherwise the holder saved in the tag
        // supplies the views without another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalInfo info = infos.get(position);
        holder.mTimeTv.setText(info.time);
        holder.mContentTv.setText(info.content);
        return convertView;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setList(List<PersonalInfo> infos) {
        this.infos = infos;
    }

    static class ViewHolder {
        TextView mTimeTv;
        TextView mContentTv;

        ViewHolder(View view) {
            mTimeTv = view.findViewById(R.id.m_time_tv);
            mContentTv = view.findViewById(R.id.m_content_tv);
        }
    }
}
