// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the footer view below the
// content, told how a pull-up load goes. Implementations are Views.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    /** Being pulled; released now it would load when overThreshold. */
    void onPulling(boolean overThreshold);

    void onLoading();

    void onFinish(boolean success);

    void setNoMoreData(boolean noMoreData);
}
