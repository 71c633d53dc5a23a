/*
 * Fills ListView rows from SortInfo entries, each showing an icon, the title and the content. The
 * icon is looked up by the entry's title in Utils.getYearEndSortMap. Rows are recycled with a
 * ViewHolder stored in the view tag, and its fields are filled by ButterKnife. setData keeps the
 * given list for display, copies its contents into sortListCopy, and does not notify the adapter.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YearEndSortAdapter extends BaseAdapter {


    Context mContext;
    List<SortInfo> sortList;
    /**
     * Snapshot of the entries taken at setData time. Later edits to the list passed in do not
     * reach it.
     */
    List<SortInfo> sortListCopy = new ArrayList<>();

    public YearEndSortAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_year_end, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The map value is unboxed to int, so every title shown must be a key in the map. A
        // missing title throws NullPointerException.
        int resId = Utils.getYearEndSortMap().get(sortList.get(position).title);
        holder.mPicIv.setImageResource(resId);
        holder.mTitleTv.setText(sortList.get(position).title);
        holder.mContentTv.setText(sortList.get(position).content);
        return convertView;
    }

    public void setData(List<SortInfo> list) {
        sortList = list;

        // Clearing first makes the copy hold only the latest list.
        sortListCopy.clear();
        // addAll throws on null, so setData needs a non-null list.
        sortListCopy.addAll(list);


    }


    static class ViewHolder {
        @BindView(R.id.m_sort_ll)
        LinearLayout mSortLl;
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_content_tv)
        TextView mContentTv;

        ViewHolder(View view) {
            // Fills the four annotated fields from the row view through the matching binding
            // class.
            ButterKnife.bind(this, view);
        }
    }


}
