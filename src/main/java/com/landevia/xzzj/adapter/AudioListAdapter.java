/*
 * Binds a list of AudioInfo entries to list rows, showing each entry as a music row when its type
 * is 1 and as a delay row for any other type. Both sections live in one inflated layout, and each
 * bind switches their visibility. Row buttons report back through OnAudioActionListener, and the
 * seek bar writes the chosen delay straight into the shared AudioInfo object before notifying the
 * listener. setAudioList and setListener must be called before rows are bound or touched. The
 * context must be an Activity, because the image loader casts it.
 */
package com.landevia.xzzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AudioInfo;
import com.landevia.xzzj.anchor.AnchorInfoManager;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference as passed to setAudioList, so seek bar edits change the caller's AudioInfo
     * objects directly.
     */
    List<AudioInfo> audioList;
    /**
     * Called from every row button and seek bar change, so it must be set before the user
     * interacts with rows.
     */
    OnAudioActionListener listener;

    public AudioListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public Object getItem(int i) {
        return audioList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its children are looked up once, then cached in a
        // ViewHolder tag; recycled rows reuse that holder instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_audio_merge, null);
            holder = new ViewHolder();
            holder.musicLayout = (LinearLayout) convertView.findViewById(R.id.m_music_ll);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.m_head_iv);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.m_title_tv);
            holder.anchorTextView = (TextView) convertView.findViewById(R.id.m_anchor_tv);
            holder.musicTextView = (TextView) convertView.findViewById(R.id.m_music_tv);

            holder.upMusicIv = (ImageView) convertView.findViewById(R.id.m_up_music_iv);
            holder.downMusicIv = (ImageView) convertView.findViewById(R.id.m_down_music_iv);
            holder.closeMusicIv = (ImageView) convertView.findViewById(R.id.m_close_music_iv);

            holder.delayLayout = (RelativeLayout) convertView.findViewById(R.id.m_delay_rl);
            holder.delayBar = (SeekBar) convertView.findViewById(R.id.m_delay_bar);
            holder.secondsTextView = (TextView) convertView.findViewById(R.id.m_seconds_tv);
            holder.upDelayIv = (ImageView) convertView.findViewById(R.id.m_up_delay_iv);
            holder.downDelayIv = (ImageView) convertView.findViewById(R.id.m_down_delay_iv);
            holder.closeDelayIv = (ImageView) convertView.findViewById(R.id.m_close_delay_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both sections exist in every row, so each branch sets both visibilities; otherwise a
        // recycled row could show the section left over from its previous entry.
        if (audioList.get(position).type == 1) {
            holder.musicLayout.setVisibility(View.VISIBLE);
            holder.delayLayout.setVisibility(View.GONE);

            // When the anchor name resolves, its avatar URL is loaded over a placeholder;
            // otherwise the fixed image is set explicitly, so a recycled row does not keep the
            // last avatar.
            if (AnchorInfoManager.getInstance().getAnchorByName(audioList.get(position).anchorname) != null) {

                GlideImageLoader2.with((Activity) this.context).placeholder(R.mipmap.woman_1).load(AnchorInfoManager.getInstance().getAnchorByName(audioList.get(position).anchorname).getDetail().getAnchor().getUrl()).into(holder.headImage);
            } else {
                holder.headImage.setImageResource(R.mipmap.woman_1);
            }

            holder.titleTextView.setText(audioList.get(position).title);
            holder.anchorTextView.setText("主播：" + audioList.get(position).anchorname);
            holder.musicTextView.setText("背景音乐：" + audioList.get(position).bgmname);


            // Listeners are replaced on every bind so the captured position matches the entry now
            // shown; the up, down and close icons report codes 1, 2 and 3.
            holder.upMusicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 1);
                }
            });
            holder.downMusicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 2);
                }
            });
            holder.closeMusicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 3);
                }
            });

        } else {
            holder.musicLayout.setVisibility(View.GONE);
            holder.delayLayout.setVisibility(View.VISIBLE);

            // Detaching the old listener first keeps the setProgress call below from firing
            // onProgressChanged, which would overwrite the duration of the position captured for
            // the row's previous entry and call onDurationChanged.
            holder.delayBar.setOnSeekBarChangeListener(null);
            // Duration is held in milliseconds and shown as whole seconds, e.g. 2500 becomes 2;
            // SeekBar clamps values outside its range.
            holder.delayBar.setProgress((int) (audioList.get(position).duration / 1000));
            // The label reads the progress back from the bar, so it matches the clamped value
            // rather than the raw duration.
            holder.secondsTextView.setText(holder.delayBar.getProgress() + "秒");

            holder.delayBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    holder.secondsTextView.setText(i+"秒" );
                    // Seconds are stored back as milliseconds, e.g. 7 becomes 7000, so any
                    // sub-second part of the original duration is lost once the bar moves.
                    audioList.get(position).duration = i * 1000;
                    listener.onDurationChanged();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The delay row sends the same codes 1, 2 and 3 as the music row, so the receiver
            // tells the row kinds apart only by the entry at that position.
            holder.upDelayIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 1);

                }
            });
            holder.downDelayIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 2);
                }
            });
            holder.closeDelayIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemAction(position, 3);
                }
            });
        }


        return convertView;
    }

    static private class ViewHolder {
        LinearLayout musicLayout;
        CircleImageView headImage;
        TextView titleTextView;
        TextView anchorTextView;
        TextView musicTextView;

        ImageView upMusicIv;
        ImageView downMusicIv;
        ImageView closeMusicIv;

        RelativeLayout delayLayout;
        SeekBar delayBar;
        TextView secondsTextView;
        ImageView upDelayIv;
        ImageView downDelayIv;
        ImageView closeDelayIv;
    }

    public void setListener(OnAudioActionListener listener){
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller must trigger a refresh for the list to redraw.
     */
    public void setAudioList(List<AudioInfo> list){
        this.audioList = list;
    }

    public interface OnAudioActionListener {
        void onDurationChanged();
        void onItemAction(int pos, int type );
    }
}
