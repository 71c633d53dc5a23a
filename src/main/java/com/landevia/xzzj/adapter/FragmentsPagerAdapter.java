/*
 * Feeds a caller-supplied list of fragments to a FragmentPagerAdapter, taking the page count and
 * pages directly from that list. setFragments swaps the list reference without notifying the
 * pager, and every page title is empty.
 */
package com.landevia.xzzj.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
