/*
 * Shows a list of Mp3Info items as rows with a cover image, title, artist or creation time, and
 * duration, and tracks which row is playing. Taps on a row or its cover update playPosition,
 * report the track's URL and a pause flag to the StateListener, and redraw the list. Drawing the
 * playing row copies its index into selectedPosition, which callers read through
 * getSelectedPosition.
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

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.callback.StateListener;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class AudioAdapter extends BaseAdapter {

    /**
     * Null until setAudios is called; getCount then reports zero rows.
     */
    List<Mp3Info> audios;
    Context context;
    /**
     * Set only when the playing row is drawn and cleared only by setAudios, so it keeps the last
     * played row after playback is paused.
     */
    int selectedPosition = -1;
    /**
     * Index of the row being played, or -1 when nothing plays.
     */
    int playPosition = -1;
    StateListener listener;
    public AudioAdapter(Context context)
    {
        this.context = context;
    }
    @Override
    public int getCount()
    {
        return audios == null ?0 : audios.size();
    }

    @Override
    public Object getItem( final int position) {
        // No null or range check: a position past the list end throws.
        return audios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null)
        {
            // Inflates with no parent, so the parent's layout params are not applied to the row
            // root.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_audio,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // A new listener is set on every bind, so a recycled view always acts on the position it
        // now shows.
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the cover of the playing row sends pause=true and clears playPosition;
                // any other row starts, e.g. row 3 when playPosition is 1 gives playPosition 3 and
                // pause=false.
                if(playPosition == position)
                {
                    // The listener has no null check, so setOnPlayListener must be called before
                    // the user can tap a row.
                    listener.onStateChanged(audios.get(position).getUrl(),true);
                    playPosition = -1;
                }
                else
                {
                    playPosition = position;
                    listener.onStateChanged(audios.get(position).getUrl(),false);

                }
                notifyDataSetChanged();



            }
        });


        holder.mTitleTv.setText(audios.get(position).getFileName());
        // When a track has no artist, the creation time is shown in its place.
        if(StringUtil.isEmpty(audios.get(position).getArtist()))
        {
            holder.mArtistTv.setText(audios.get(position).getCreateTime());
        }else {
            holder.mArtistTv.setText(audios.get(position).getArtist());
        }
        holder.mDurationTv.setText(TimeFormat.formatDuration(audios.get(position).getDuration()));

        if(playPosition != -1)
        {
            if(position == playPosition)
            {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_choose);
                // This is the only place selectedPosition is set, so it changes only when the
                // playing row is drawn.
                selectedPosition = playPosition;
                holder.mHeadIv.setImageResource(R.mipmap.cover_pause);
            }
            else
            {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                holder.mHeadIv.setImageResource(R.mipmap.cover_play);
            }

        }
        else
        {
            holder.mHeadIv.setImageResource(R.mipmap.cover_play);
        }

        // A tap on the row body always starts that row, even when it is already playing; it never
        // sends pause=true.
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playPosition = position;
                listener.onStateChanged(audios.get(playPosition).getUrl(),false);
                notifyDataSetChanged();


            }
        });
        return view;
    }
    /**
     * The list is kept by reference, so callers must call notifyDataSetChanged() after changing
     * it. A new list clears the pick, so a position always belongs to the list on screen.
     */
    public void setAudios(List<Mp3Info> audios)
    {
        this.audios = audios;
        selectedPosition = -1;
        playPosition = -1;
    }

    public void setOnPlayListener(StateListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns -1 until a row has been drawn as playing after the last setAudios call.
     */
    public int getSelectedPosition()
    {
        return selectedPosition;
    }


    static class ViewHolder {
        @BindView(R.id.m_head_iv)
        CircleImageView mHeadIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_artist_tv)
        TextView mArtistTv;
        @BindView(R.id.m_duration_tv)
        TextView mDurationTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_choice_ll)
        LinearLayout mChoiceLl;
        @BindView(R.id.m_root_ll)
        LinearLayout mRootLl;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
