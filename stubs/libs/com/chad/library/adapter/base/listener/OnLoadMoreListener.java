// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: asked for the
// next page when the list reaches its load-more footer.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
