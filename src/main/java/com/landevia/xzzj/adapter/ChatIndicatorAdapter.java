/*
 * Builds the tab titles for a pager indicator: each tab inflates a layout holding a title text and
 * a separate indicator view, and reads its text from the inherited titles list. Selection
 * callbacks restyle the title: a selected tab gets 20sp bold text with its indicator shown, and a
 * deselected one gets 16sp normal text with its indicator hidden. Tapping a tab moves the
 * inherited viewPager to that tab.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChatIndicatorAdapter extends PagerTitleAdapter {


	@Override
	public IPagerTitleView getTitleView(Context context, final int position) {
		CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
		commonPagerTitleView.setContentView(R.layout.layout_chat_all_indicator);
		final TextView title = commonPagerTitleView.findViewById(R.id.tv_indicator_text);
		final TextView indicator = commonPagerTitleView.findViewById(R.id.tv_indicator);
		commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
			@Override
			public void onSelected(int index, int totalCount) {
				title.setTextColor(ContextCompat.getColor(context, R.color.white));
				title.setTextSize(20);
				indicator.setVisibility(View.VISIBLE);
				// The text is rebuilt from a plain string so the previous StyleSpan is dropped and
				// only the new weight applies.
				SpannableString s = new SpannableString(title.getText().toString());
				s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
				title.setText(s);
			}

			@Override
			public void onDeselected(int index, int totalCount) {
				title.setTextColor(ContextCompat.getColor(context, R.color.white));
				title.setTextSize(16);
				// INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does
				// not change between states.
				indicator.setVisibility(View.INVISIBLE);
				SpannableString s = new SpannableString(title.getText().toString());
				s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
				title.setText(s);
			}

			@Override
			public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
			}

			@Override
			public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
			}
		});
		commonPagerTitleView.setOnClickListener(v -> onTabClick(position, v));
		// The title text set here is what the selection callbacks later read back and restyle.
		title.setText(titles.get(position));
		return commonPagerTitleView;
	}

	private void onTabClick(int position, View view) {
		viewPager.setCurrentItem(position);
	}

	/**
	 * No pager indicator is supplied; selection is shown only through each title's own indicator
	 * view.
	 */
	@Override
	public IPagerIndicator getIndicator(Context context) {
		return null;
	}
}
