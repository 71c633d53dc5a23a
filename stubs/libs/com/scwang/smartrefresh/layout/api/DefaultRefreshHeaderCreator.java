// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: makes the header for every
// SmartRefreshLayout created afterwards.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
