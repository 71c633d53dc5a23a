/*
 * Lists Mp3Info entries as rows showing file name and size, with a choice icon marking the one
 * selected row. setData stores the list and the public selectedPosition picks the marked row;
 * getView recycles row views through a tagged ViewHolder and redraws both on every call.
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
import com.landevia.xzzj.network.bean.Mp3Info;

import java.util.List;

public class TextWordAdapter extends BaseAdapter {

    Context context;

    List<Mp3Info> mp3Infos;

    /**
     * The default -1 matches no position, so every row starts with the unchosen icon.
     */
    public int selectedPosition = -1;

    public TextWordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mp3Infos == null ? 0 : mp3Infos.size();
    }

    @Override
    public Object getItem(int i) {
        return mp3Infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_txt_word, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Each call sets the icon in both cases so a recycled row does not keep the blue mark of
        // the row it showed earlier.
        if (selectedPosition == position) {
            viewHolder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            viewHolder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
        }

        viewHolder.mNameTv.setText(mp3Infos.get(position).getFileName());
        viewHolder.mSizeTv.setText(mp3Infos.get(position).getFileSize());

        return view;
    }

    /**
     * Replaces the list reference only; a null list makes getCount return zero.
     */
    public void setData(List<Mp3Info> mp3Infos) {
        this.mp3Infos = mp3Infos;
    }

    static class ViewHolder {

        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_size_tv)
        TextView mSizeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }


}
