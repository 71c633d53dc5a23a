/*
 * Builds each tab from the item_title_navigator layout. The selected tab turns bold and takes the
 * theme color, and the bar in its own layout becomes visible. Tapping a tab moves the pager set
 * through the parent class, and no shared indicator is drawn.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 证件照页的标签：选中的标签用主题色加粗并显示下方指示条
 */
public class TitleNavigatorAdapter extends CommonTabAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_title_navigator);
        final TextView title = titleView.findViewById(R.id.tv_indicator_text);
        final View indicator = titleView.findViewById(R.id.tv_indicator);
        // index comes from the navigator and runs from 0 up to getCount() - 1, which is
        // titles.length.
        title.setText(titles[index]);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // context here is the getTitleView parameter, captured by the listener.
                title.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                title.setTypeface(Typeface.DEFAULT_BOLD);
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                title.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                title.setTypeface(Typeface.DEFAULT);
                // INVISIBLE rather than GONE keeps the bar's space, so tab heights don't change
                // when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });
        // Needs viewPager to have been set through setViewPager or bindViewPager before the tab is
        // tapped.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // 指示条画在每个标签自己的布局里
        return null;
    }
}
