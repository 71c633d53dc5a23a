/*
 * Supplies the rows of a scrolling marquee view from a list of EarnInfo entries. onCreateView
 * inflates one row layout, and onBindView fills that row's avatar, name, notice and time from the
 * entry at the given position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class EarnMarqueeAdapter extends XMarqueeViewAdapter<EarnInfo> {
    private Context context;

    public EarnMarqueeAdapter(List<EarnInfo> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // With a null root the inflater ignores the layout_* attributes on the row's XML root, so
        // the marquee view decides the row's size and placement.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View parent, View currentItem, int position) {
        ImageView header = currentItem.findViewById(R.id.m_head_iv);
        TextView mName = currentItem.findViewById(R.id.m_name_tv);
        TextView mTime = currentItem.findViewById(R.id.m_time_tv);
        TextView mNotice = currentItem.findViewById(R.id.m_notice_tv);
        // Each value comes from mDatas, the list handed to the superclass constructor, so position
        // must lie inside that list.
        header.setImageResource(mDatas.get(position).head);
        mName.setText(mDatas.get(position).name);
        mNotice.setText(mDatas.get(position).notice);
        mTime.setText(mDatas.get(position).time);
    }

}
