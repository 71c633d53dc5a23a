/*
 * Shows text samples as rows that expand and collapse on tap and offer a make button. getView
 * fills a recycled row from the sample at its position, using expandedStates to choose between the
 * full text with an up arrow and a shortened text with a down arrow. Tapping the root layout flips
 * that state and redraws; tapping the make button hands the sample's text, anchorid and bgname to
 * the listener set through setOnMakeClickListener.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.TextSamples;

import java.util.HashMap;
import java.util.List;

public class VoiceSamplesAdapter extends BaseAdapter {

    Context context;

    private List<TextSamples.ItemsBean> samples;

    // Expanded/collapsed state per row position
    HashMap<Integer, Boolean> expandedStates = new HashMap<>();

    /**
     * Receives the text, anchorid and bgname of the sample whose make button was tapped.
     */
    public interface OnMakeClickListener {
        void onMakeClick(String text, String anchorid, String bgname);
    }

    /**
     * Called from each row's make button click.
     */
    OnMakeClickListener listener;

    public void setOnMakeClickListener(OnMakeClickListener listener) {
        this.listener = listener;
    }

    public VoiceSamplesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return samples == null ? 0 : samples.size();
    }

    @Override
    public Object getItem(int i) {
        return samples.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_voice_sample, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTitleTv.setText(samples.get(position).getTitle());

        // A position with no entry in the map counts as collapsed, so every row starts collapsed.
        if (expandedStates.get(position) != null && expandedStates.get(position)) {
            viewHolder.mContentTv.setText(samples.get(position).getText());
            viewHolder.mArrowIv.setImageResource(R.mipmap.up_arrow);
        } else {
            viewHolder.mArrowIv.setImageResource(R.mipmap.down_arrow);
            // Collapsed rows show at most the first 20 characters plus "...". Shorter text is shown
            // whole before the "...".
            viewHolder.mContentTv.setText(samples.get(position).getText().substring(0, Math.min(20, samples.get(position).getText().length())) + "...");
        }

        // The listener is set again on every call so that a recycled row reports the sample at its
        // current position, captured in the final position parameter.
        viewHolder.mMakeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMakeClick(samples.get(position).getText(), samples.get(position).getAnchorid(), samples.get(position).getBgname());
            }
        });

        viewHolder.mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the state for this position and updates the tapped row's views at once;
                // for a position never tapped the map has no entry, so the first tap stores true
                // and shows the full text with an up arrow.
                if (expandedStates.get(position) != null && expandedStates.get(position)) {
                    expandedStates.put(position, false);
                    viewHolder.mArrowIv.setImageResource(R.mipmap.down_arrow);
                    viewHolder.mContentTv.setText(samples.get(position).getText().substring(0, Math.min(20, samples.get(position).getText().length())) + "...");
                } else {
                    expandedStates.put(position, true);
                    viewHolder.mArrowIv.setImageResource(R.mipmap.up_arrow);
                    viewHolder.mContentTv.setText(samples.get(position).getText());
                }
                // Redraws the list so other rows reflect the change; getView then reads
                // expandedStates again.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Replaces the list only; expandedStates keeps its entries keyed by position.
     */
    public void setData(List<TextSamples.ItemsBean> samples) {
        this.samples = samples;
    }

    static class ViewHolder {

        @BindView(R.id.m_make_tv)
        GradientView mMakeTv;
        @BindView(R.id.m_arrow_iv)
        ImageView mArrowIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_content_tv)
        TextView mContentTv;
        @BindView(R.id.m_root_rl)
        RelativeLayout mRootRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

}
