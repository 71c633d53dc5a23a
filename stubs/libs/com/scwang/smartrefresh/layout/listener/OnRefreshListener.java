// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: told that the user
// pulled down to refresh (or autoRefresh was called).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
