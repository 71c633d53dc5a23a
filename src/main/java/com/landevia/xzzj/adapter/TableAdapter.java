/*
 * Supplies a list of plain string labels, one row each, and marks one row as selected. Callers set
 * names through setData and may change the public selectedPosition and itemHeight fields; each
 * getView call reads both to size and color the row.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class TableAdapter extends BaseAdapter {

    Context context;

    String names[];
    /**
     * Starts at 0, so the first row is highlighted until a caller picks another.
     */
    public int selectedPosition = 0;

    /**
     * Row height in dp; zero or less leaves the label's layout params unchanged.
     */
    public int itemHeight;

    public TableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_table, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (itemHeight > 0) {
            // Width is fixed at 88 dp and height is itemHeight dp, both passed through
            // Utils.dip2px; for example itemHeight 40 gives an 88 by 40 dp label.
            viewHolder.mNameTv.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 88), Utils.dip2px(context, itemHeight)));
        }

        // Both branches set background and text color because recycled views keep the look of the
        // row they showed before; with selectedPosition 2 only row 2 is blue with white text.
        if (selectedPosition == position) {
            viewHolder.mNameTv.setBackgroundResource(R.drawable.rect_blue_6);
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.mNameTv.setBackgroundResource(R.drawable.rect_gray_6);
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        viewHolder.mNameTv.setText(names[position]);

        return view;
    }

    public void setData(String names[]) {
        this.names = names;
    }

    static class ViewHolder {

        @BindView(R.id.m_name_tv)
        TextView mNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

}
