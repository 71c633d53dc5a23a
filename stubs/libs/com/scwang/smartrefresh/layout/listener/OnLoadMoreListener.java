// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: told that the user
// pulled up at the end of the content to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
