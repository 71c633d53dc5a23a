/*
 * Pager adapter that returns fragments from the list it is given. Fragments are identified by
 * object identity, so a replaced list makes the pager drop the pages that are gone and create new
 * ones. setFragments only swaps the list, while setData also notifies the pager.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页的页面适配器：按位置返回给定列表中的 Fragment，标题由标签控件自己设置
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public TabFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id. Using the instance's
        // identity means a new fragment at an old position gets a new tag instead of the pager
        // reusing the old fragment.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list gets POSITION_NONE, so after notifyDataSetChanged the
        // pager removes it. A fragment still in the list gets its new index.
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * 保存列表本身，不复制
     */
    public void setFragments(List<Fragment> fragments) {
        // Does not notify the pager, so it is meant to be called before the adapter is attached.
        this.fragments = fragments;
    }

    /**
     * 换成新的页面列表并刷新
     */
    public void setData(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
