/*
 * Binds rows of example titles and contents, reusing inflated rows through a ViewHolder kept in
 * each row's tag. setList only stores the list reference, so new data appears only after the
 * caller calls notifyDataSetChanged.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ExampleBean;

import java.util.List;

/**
 * 示例列表：每行显示示例标题和内容
 */
public class ExampleAdapter extends BaseAdapter {

    Context context;
    /**
     * Null until setList is called, and getCount returns 0 until then.
     */
    List<ExampleBean> examples;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return examples == null ? 0 : examples.size();
    }

    @Override
    public Object getItem(int position) {
        return examples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated against the parent so it gets the parent's layout params. It is
            // not attached (false), because the AdapterView attaches returned rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_example_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExampleBean example = examples.get(position);
        holder.mTitleTv.setText(example.title);
        holder.mContentTv.setText(example.content);
        return convertView;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up at the
     * next redraw.
     */
    public void setList(List<ExampleBean> examples) {
        this.examples = examples;
    }

    static class ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        ViewHolder(View view) {
            mTitleTv = view.findViewById(R.id.m_title_tv);
            mContentTv = view.findViewById(R.id.m_content_tv);
        }
    }
}
