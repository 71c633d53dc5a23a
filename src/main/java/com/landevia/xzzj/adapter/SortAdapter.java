/*
 * Feeds an AdapterView with one row per SortInfo, showing an icon, a title and a content line.
 * setData stores the list, and getView inflates or recycles a row, takes its ViewHolder from the
 * view tag and fills it from the entry at that position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

@Deprecated
public class SortAdapter extends BaseAdapter {

    Context context;

    List<SortInfo>sortInfos;

    public SortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear before setData.
        return sortInfos == null ? 0 : sortInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return sortInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows carry their holder in the tag, so the child views are looked up only once
        // per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_sort, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon is looked up by the entry's title in Utils.getSortMap; a title with no entry
        // logs a warning and falls back to R.mipmap.create_cp.
        Integer id = (Integer) Utils.getSortMap().get(sortInfos.get(position).title);
        if (id == null) {
            LogUtils2.warn(sortInfos.get(position).title + "icon is null");
            id = R.mipmap.create_cp;
        }

        viewHolder.mPicIv.setImageResource(id);
        viewHolder.mSortTv.setText(sortInfos.get(position).title);
        viewHolder.mTipTv.setText(sortInfos.get(position).content);

        return view;
    }

    /**
     * Only swaps the reference; the rows on screen change after notifyDataSetChanged is called.
     */
    public void setData(List<SortInfo> sortInfos) {
        this.sortInfos = sortInfos;
    }

    static class ViewHolder {

        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_sort_tv)
        TextView mSortTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }



}
