package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

/**
 * 首页工具宫格：每格显示按标题取得的图标、标题和说明
 */
public class NewSortAdapter extends BaseAdapter {

    Context context;
    List<SortInfo> sortInfos;

    public NewSortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setList is called the grid counts as empty, so it can be attached before data
        // arrives.
        return sortInfos == null ? 0 : sortInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid once a list is set and the position is below getCount.
        return sortInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its holder as the tag, so findViewById runs once per inflated
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_sort, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SortInfo info = sortInfos.get(position);
        // 图标按标题查找，没有对应图标的用默认图标
        Integer id = Utils.getSortMap().get(info.title);
        if (id == null) {
            id = R.mipmap.create_cp;
        }
        holder.mPicIv.setImageResource(id);
        holder.mSortTv.setText(info.title);
        holder.mTipTv.setText(info.content);
        return convertView;
    }

    /**
     * 保存列表本身，不刷新
     */
    public void setList(List<SortInfo> sortInfos) {
        // Callers must call notifyDataSetChanged after this. The caller's list is kept, so later
        // changes to it show on the next redraw.
        this.sortInfos = sortInfos;
    }

    static class ViewHolder {
        ImageView mPicIv;
        TextView mSortTv;
        TextView mTipTv;

        ViewHolder(View view) {
            mPicIv = view.findViewById(R.id.m_pic_iv);
            mSortTv = view.findViewById(R.id.m_sort_tv);
            mTipTv = view.findViewById(R.id.m_tip_tv);
        }
    }
}
