/*
 * Shows the year-end hot list as rows that each have an image background and a title, both taken
 * from a TextBean. setItems hands the list to BaseListAdapter for display and also appends it to a
 * local list. Each view holder inflates the fixed row layout and binds the bean at its position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 年终热播adapter
 */
public class YearEndHotAdapter extends BaseListAdapter<TextBean> {

    private int layoutId = -1;

    /**
     * Each setItems call appends to this list without clearing it, so it holds the entries of
     * every list passed in, in order.
     */
    List<TextBean> items2 = new ArrayList<>();

    public YearEndHotAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.adapter_year_end_hot;
    }

    @Override
    public void setItems(@Nullable List<TextBean> items) {
        super.setItems(items);
        // A null list is passed to the base class but adds nothing here.
        if (items != null) {
            items2.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YearEndHotViewHolder();
    }

    private final class YearEndHotViewHolder extends BaseViewHolder2 {

        private final LinearLayout picLayout;

        private final TextView nameView;

        private YearEndHotViewHolder() {
            super(layoutId);
            picLayout = findViewById(R.id.m_pic_ll);
            nameView = findViewById(R.id.m_name_tv);
        }

        @Override
        public void bind(int position) {
            TextBean textBean = getItem(position);
            // imgId is used as a drawable resource id for the background of the picture area, and
            // title is shown as the name.
            picLayout.setBackgroundResource(textBean.imgId);
            nameView.setText(textBean.title);
        }
    }
}
