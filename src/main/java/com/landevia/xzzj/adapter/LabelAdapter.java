/*
 * Displays a row of selectable labels in a RecyclerView, highlighting the one at selectedPosition
 * and marking entries with a HOT or NEW badge taken from a parallel tags array. Labels, tags and
 * background colour are plain setters with no refresh, so the caller must notify the adapter after
 * changing them. Taps are only forwarded to the listener as positions.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.StringUtil;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
	Context context;

	public LabelAdapter(Context context) {
		this.context = context;
	}

	ItemClickListener listener;
	String[] labels;
	String[] tags;
	int bgColor;
	/**
	 * Public so the owner can move the highlight after a click; binding compares each position
	 * against it.
	 */
	public int selectedPosition = 0;
	@Override
	public int getItemCount() {
		if (labels == null) {
			return 0;
		} else {
			// An empty final label is left out of the count, so {"A","B",""} gives 2 rows.
			return TextUtils.isEmpty(labels[labels.length - 1]) ? labels.length - 1 : labels.length;
		}
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	@Override
	public void onBindViewHolder(LabelViewHolder holder, @SuppressLint("RecyclerView") int position) {
		if (this.selectedPosition == position) {
			holder.labelTv.setContentColor(ContextCompat.getColor(context, R.color.white));
			holder.labelTv.setBgColor(ContextCompat.getColor(context, R.color.theme_color));
		} else {
			holder.labelTv.setContentColor(ContextCompat.getColor(context, R.color.title_color));
			// A bgColor of 0, which is also fully transparent, counts as unset and falls back to
			// the light grey default.
			if (bgColor == 0) {
				holder.labelTv.setBgColor(Color.parseColor("#F1F1F1"));
			} else {
				holder.labelTv.setBgColor(bgColor);
			}
		}

		holder.labelTv.setText(labels[position]);
		holder.labelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the index is reported; selectedPosition is not changed here.
				listener.onItemsClick(position);
			}
		});

		if (tags == null || tags.length == 0) {
			holder.hotIv.setVisibility(View.INVISIBLE);
		} else {
			// tags is matched to labels by index, so it needs at least as many entries as there
			// are shown rows.
			if (StringUtil.isEmpty(tags[position])) {
				holder.hotIv.setVisibility(View.INVISIBLE);
			} else {
				if (tags[position].equals("HOT")) {
					holder.hotIv.setVisibility(View.VISIBLE);
					holder.hotIv.setImageResource(R.mipmap.icon_label_hot);
				} else if (tags[position].equals("NEW")) {
					holder.hotIv.setVisibility(View.VISIBLE);
					holder.hotIv.setImageResource(R.mipmap.icon_label_new);
				}
			}
		}
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setListener(ItemClickListener onItemsClick) {
		this.listener = onItemsClick;
	}

	@Override
	public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_lable, parent, false));
	}

	class LabelViewHolder extends RecyclerView.ViewHolder {
		GradientView labelTv;
		ImageView hotIv;

		public LabelViewHolder(View itemView) {
			super(itemView);
			labelTv = itemView.findViewById(R.id.m_lable_tv);
			hotIv = itemView.findViewById(R.id.m_hot_iv);
		}
	}
}
