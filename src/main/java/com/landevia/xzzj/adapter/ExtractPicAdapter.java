/*
 * Shows a list of picture URLs loaded through Glide and marks each picture selected or unselected.
 * The mark comes from a JSON list of selected URLs kept in preferences under EXTRACT_PIC_SELECT,
 * which is read again on every bind. Changing that stored list therefore shows only after the rows
 * are rebound. setItems passes the list to the base adapter and mirrors it into picList.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtractPicAdapter extends BaseListAdapter<String> {
    /**
     * Copy of the current items, refilled by setItems. It stays empty when setItems gets null.
     */
    List<String> picList = new ArrayList<>();


    public ExtractPicAdapter(@NonNull Context context) {
        super(context);
    }


    @Override
    public void setItems(@Nullable List<String> list) {
        super.setItems(list);
        // Clearing first stops repeated setItems calls from piling up old URLs.
        this.picList.clear();

        if (list != null) {
            picList.addAll(list);
        }
    }


    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtractPicViewHolder(R.layout.adapter_extract_copy_pics);
    }

    private class ExtractPicViewHolder extends BaseViewHolder2 {

        ImageView picIv;
        ImageView selectIv;

        public ExtractPicViewHolder(int itemLayoutId) {
            super(itemLayoutId);
            picIv = findViewById(R.id.m_pic_iv);
            selectIv = findViewById(R.id.m_select_iv);
        }

        @Override
        public void bind(int position) {
            String picUrl = getItem(position);

            Glide.with(picIv)
                    .load(picUrl).into(picIv);

            // Selected pictures are stored as a JSON list in preferences
            String spStr = (String) SPUtils.get("EXTRACT_PIC_SELECT", "[]");

            // With the default "[]" this yields an empty list, so every picture shows as
            // unselected.
            List<String> selectedList = GsonUtils.jsonToList(spStr, String.class);


            // contains compares with String.equals, so only the exact same URL string counts as
            // selected.
            if (selectedList.contains(picUrl)) {
                selectIv.setImageResource(R.mipmap.icon_extract_pic_selected);
            } else {
                selectIv.setImageResource(R.mipmap.icon_extract_pic_unselected);

            }
        }
    }


}
