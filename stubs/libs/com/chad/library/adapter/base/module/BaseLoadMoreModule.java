// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the load-more
// module (BaseLoadMoreModule). Once a listener is set the adapter shows a footer row after a non-empty list;
// when the footer is bound (the list was scrolled to its end) or tapped, the listener is asked for the next
// page, and the app reports back with loadMoreComplete or loadMoreEnd.
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private static final int STATUS_COMPLETE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_END = 2;

    private final BaseQuickAdapter<?, ?> baseQuickAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = false;
    private boolean autoLoadMore = true;
    private boolean loadEndGone = false;
    private int status = STATUS_COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    /** Setting the listener switches load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean hadFooter = hasLoadMoreView();
        enableLoadMore = enable;
        boolean hasFooter = hasLoadMoreView();
        if (hadFooter && !hasFooter) {
            baseQuickAdapter.notifyItemRemoved(footerPosition());
        } else if (!hadFooter && hasFooter) {
            status = STATUS_COMPLETE;
            baseQuickAdapter.notifyItemInserted(footerPosition());
        }
    }

    /** Whether reaching the footer asks for the next page by itself (otherwise a tap on it does). */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** The page asked for has arrived; the next visit to the footer asks again. */
    public void loadMoreComplete() {
        if (!hasLoadMoreView()) {
            return;
        }
        status = STATUS_COMPLETE;
        baseQuickAdapter.notifyItemChanged(footerPosition());
    }

    /** No more pages: the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) {
            return;
        }
        loadEndGone = gone;
        status = STATUS_END;
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(footerPosition());
        } else {
            baseQuickAdapter.notifyItemChanged(footerPosition());
        }
    }

    // ---- used by the adapter ----

    public boolean hasLoadMoreView() {
        return loadMoreListener != null && enableLoadMore && !(status == STATUS_END && loadEndGone)
                && !baseQuickAdapter.getData().isEmpty();
    }

    /** A new list starts with load-more open again. */
    public void resetLoadMoreStatus() {
        status = STATUS_COMPLETE;
        loadEndGone = false;
    }

    public View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (status == STATUS_COMPLETE) {
                startLoading((TextView) v);
            }
        });
        return view;
    }

    public void bindLoadMoreView(View view) {
        TextView textView = (TextView) view;
        if (status == STATUS_COMPLETE && autoLoadMore) {
            startLoading(textView);
            return;
        }
        showStatus(textView);
    }

    private void startLoading(TextView view) {
        status = STATUS_LOADING;
        showStatus(view);
        // Asked after the current layout pass, since the listener changes the adapter.
        handler.post(() -> {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        });
    }

    private void showStatus(TextView view) {
        if (status == STATUS_LOADING) {
            view.setText("正在加载...");
        } else if (status == STATUS_END) {
            view.setText("没有更多数据了");
        } else {
            view.setText("点击加载更多");
        }
    }

    private int footerPosition() {
        return baseQuickAdapter.getData().size();
    }
}
