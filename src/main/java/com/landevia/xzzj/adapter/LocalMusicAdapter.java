/*
 * Shows a list of Song items as rows with name, path, size in megabytes, a play/pause icon and, in
 * edit mode, a selection icon. The host supplies the songs, the playing position, the edit mode
 * and a position-to-checked map through setters; none of the setters refreshes the list, so the
 * host must do that itself. The play icon reports clicks through onPlayClick. A row click reports
 * onItemClick outside edit mode, and in edit mode it toggles that row's entry in the checked map
 * instead.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.Song;

import java.util.HashMap;
import java.util.List;

public class LocalMusicAdapter extends BaseAdapter {
    List<Song> songs;
    public interface OnSongActionListener{
        void onPlayClick(int position,Song song);
        void onItemClick(int position,Song song);
    }
    OnSongActionListener listener;
    Context context;
    /**
     * -1 matches no row, since positions start at 0, so every row shows the play icon until a
     * position is set.
     */
    private int playingPosition = -1;
    boolean editMode;
    /**
     * Keyed by list position. setCheckedStates swaps in the caller's map, so toggles made on click
     * land in the caller's own map.
     */
    HashMap<Integer,Boolean> checkedStates = new HashMap<>();
    public LocalMusicAdapter(Context context, OnSongActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Song; listeners receive the Song directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_local_music, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.m_name_tv);
            viewHolder.sizeText = convertView.findViewById(R.id.m_size_tv);
            viewHolder.pathText = convertView.findViewById(R.id.m_path_tv);
            viewHolder.playIcon = convertView.findViewById(R.id.m_play_iv);
            viewHolder.choiceIcon = convertView.findViewById(R.id.m_choice_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getCount reports 0 while songs is null, so this line is only reached once setSongs has
        // given a list.
        final Song song = songs.get(position);
        if(editMode) {
            viewHolder.choiceIcon.setVisibility(View.VISIBLE);
            // The value is unboxed, so in edit mode the map needs an entry for every position that
            // is shown.
            if(checkedStates.get(position)) {
                viewHolder.choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
            } else {
                viewHolder.choiceIcon.setImageResource(R.mipmap.icon_unchoose);
            }
        } else {
            viewHolder.choiceIcon.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(song.name);
        viewHolder.pathText.setText(song.pathUrl);
        // Size is divided by 1024 twice, so 5242880 gives 5.0MB.
        viewHolder.sizeText.setText("大小:" + String.format("%.1fMB", song.size / 1024.0 / 1024.0));
        // Recycled rows keep their last image, so both branches must set the icon on every bind.
        if (position == playingPosition) {
            viewHolder.playIcon.setImageResource(R.mipmap.btn_pause_black);
        } else {
            viewHolder.playIcon.setImageResource(R.mipmap.btn_play_black);
        }
        viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPlayClick(position, song);
                }
            }
        });
        // The anonymous click listener can only capture a final variable, hence this copy.
        final ViewHolder finalViewHolder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read when the click happens, not when the row was bound.
                if (!editMode) {
                    if (listener != null) {
                        listener.onItemClick(position, song);
                    }
                } else {
                        if(checkedStates.get(position)) {
                            checkedStates.put(position,false);
                            finalViewHolder.choiceIcon.setImageResource(R.mipmap.icon_unchoose);
                        } else {
                            checkedStates.put(position,true);
                            finalViewHolder.choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                        }
                }
            }
        });
        return convertView;
    }

    /**
     * The map is stored by reference, so later changes on either side are shared.
     */
    public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private static class ViewHolder {
        TextView nameText;
        TextView sizeText;
        TextView pathText;
        ImageView playIcon;
        ImageView choiceIcon;
    }
}
