package com.landevia.xzzj.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Indicator adapter whose tab count follows the accumulated titles list.
 */
public abstract class PagerTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Final, and only ever appended to, so getCount always matches every title added so far.
     */
    protected final List<String> titles = new ArrayList<>();
    /**
     * Stays null until setViewPager is called, so subclasses must handle a missing pager.
     */
    protected ViewPager viewPager = null;

    /**
     * Appends rather than replaces; calling twice duplicates tabs.
     */
    public void addTitles(String[] titles) {
        this.titles.addAll(Arrays.asList(titles));
    }

    public void setViewPager(ViewPager pager){
        viewPager = pager;
    }

    public void addTitles(List<String> titles) {
        // Same append rule as the array version; duplicates are kept.
        this.titles.addAll(titles);
    }

    @Override
    public int getCount() {
        // Duplicated titles count as separate tabs.
        return titles.size();
    }
}
