/*
 * Builds a row of equal-width text tabs in a horizontal LinearLayout and tracks which tab is
 * selected. setTabData rebuilds the children from the titles and wires each tab's click.
 * setCurrentTab restyles the children and casts each one to TextView, which holds because
 * setTabData adds only TextViews. Clicking another tab selects it and then calls onTabSelect;
 * clicking the current tab only calls onTabReselect.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 分段选项卡:标题等宽排成一行,当前项加粗高亮;点击切换并回调监听
 */
public class SegmentTabLayout2 extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#949494");
    private OnTabSelectListener listener;
    /**
     * Index last passed to setCurrentTab; it survives setTabData and is clamped there to the new
     * title count.
     */
    private int currentTab;

    public SegmentTabLayout2(Context context) {
        this(context, null);
    }

    public SegmentTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (index == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(index);
                    }
                    return;
                }
                setCurrentTab(index);
                if (listener != null) {
                    listener.onTabSelect(index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection in range for the new titles. For example, currentTab 3 with two
        // titles becomes 1, and with no titles the bound is 0.
        setCurrentTab(Math.min(currentTab, Math.max(titles.length - 1, 0)));
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
