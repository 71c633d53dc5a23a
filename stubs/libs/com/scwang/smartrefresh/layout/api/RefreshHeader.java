// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the header view above the
// content, told how a pull-down refresh goes. Implementations are Views.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    /** Being pulled; released now it would refresh when overThreshold. */
    void onPulling(boolean overThreshold);

    void onRefreshing();

    void onFinish(boolean success);
}
