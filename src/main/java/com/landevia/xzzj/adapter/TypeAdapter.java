/*
 * Fills ListView rows from TextBean entries, each with an icon, a title and a right-hand side. The
 * right side shows either an image or the entry's text, coloured by its content. Recycled row
 * views carry a TypeViewHolder in their tag, so the views are looked up only once per row. setData
 * swaps the list reference without notifying the adapter.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class TypeAdapter extends BaseAdapter {


    private Context mContext;
    private List<TextBean> beanList;


    public TypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView read beanList directly, so they
        // rely on setData having supplied a list.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            // Inflating with a null root means no layout params from the parent are applied to the
            // row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_type, null);
            holder = new TypeViewHolder();
            holder.picIv = convertView.findViewById(R.id.m_pic_iv);
            holder.nameTv = convertView.findViewById(R.id.m_name_tv);
            holder.rightTv = convertView.findViewById(R.id.right_tv);
            holder.rightIv = convertView.findViewById(R.id.right_iv);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        TextBean textBean = beanList.get(position);
        holder.picIv.setImageResource(textBean.imgId);
        holder.nameTv.setText(textBean.title);


        // Both visibilities are set on every bind because a recycled row may still show the other
        // variant.
        if (StringUtil.isEmpty(textBean.text)) {
            holder.rightIv.setVisibility(View.VISIBLE);
            holder.rightTv.setVisibility(View.GONE);
        } else {
            holder.rightIv.setVisibility(View.GONE);
            holder.rightTv.setVisibility(View.VISIBLE);
            holder.rightTv.setText(textBean.text);
            // Example: "abc.com" contains "com" and turns blue (#3A7FFF), while "hello" stays dark
            // grey (#333333).
            if (textBean.text.indexOf("com") == -1) {
                holder.rightTv.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.rightTv.setTextColor(Color.parseColor("#3A7FFF"));
            }
        }


        return convertView;
    }


    public void setData(List<TextBean> data) {
        beanList = data;
    }


    /**
     * Holds the four row views for a recycled row.
     */
    private static class TypeViewHolder {
        ImageView picIv;
        TextView nameTv;
        TextView rightTv;
        ImageView rightIv;
    }
}
