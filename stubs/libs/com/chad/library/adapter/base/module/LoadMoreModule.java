// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the load-more
// module interface. An adapter that implements it gets a load-more module (footer row and load-more callback);
// DefaultImpls holds the default body, which the app's adapters call from their implementation.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface LoadMoreModule {
    /** Makes the load-more module for the adapter. */
    BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** A new load-more module working on the given adapter. */
        public static BaseLoadMoreModule addLoadMoreModule(LoadMoreModule module,
                                                           BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}
