// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: told when a tab is tapped, as a
// new selection or again on the selected one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
