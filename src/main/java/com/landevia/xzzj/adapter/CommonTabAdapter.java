/*
 * Holds the tab titles and the ViewPager that subclasses switch when a tab is tapped. The tab
 * count is the length of the title array, so setTitles has to be called before the navigator
 * builds its tabs.
 */
package com.landevia.xzzj.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 标签栏适配器：标签个数跟随标题数组，点击标签切换到对应页
 */
public abstract class CommonTabAdapter extends CommonNavigatorAdapter {
    /**
     * Starts as an empty array, so getCount returns 0 rather than failing before any titles are
     * set.
     */
    protected String[] titles = new String[0];
    protected ViewPager viewPager;

    /**
     * 替换全部标题
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Does exactly what setViewPager does: it only stores the pager.
     */
    public void bindViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
