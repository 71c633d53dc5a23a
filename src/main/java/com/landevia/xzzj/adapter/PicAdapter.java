/*
 * Shows images loaded from path strings, each with a close button that reports the row position to
 * an ItemClickListener. The caller sets paths and the listener. The adapter only reports the tap
 * and never changes paths itself, so removing the entry and refreshing is left to the listener.
 * Images load through GlideImageLoader2 using the adapter's context cast to an Activity.
 */
package com.landevia.xzzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    Context context;
    List<String> paths;
    ItemClickListener listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows before setPaths is called.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mCloseIv.setVisibility(View.VISIBLE);
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity, such as the application context.
        GlideImageLoader2.with((Activity) context).asRequest().load(paths.get(position)).into(holder.mPicIv);
        // A fresh listener on each bind captures this row's position, so a recycled view reports
        // the position it now shows. listener is read only at click time, so setListener may be
        // called after rows are drawn.
        holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemsClick(position);
            }
        });

        return convertView;
    }

    /**
     * The list is kept by reference, so later changes to it show only after notifyDataSetChanged.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_close_iv)
        ImageView mCloseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
