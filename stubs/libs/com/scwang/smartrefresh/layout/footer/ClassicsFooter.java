// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the classic footer, a line
// of text telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF999999);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("上拉加载更多");
    }

    @Override
    public void onPulling(boolean overThreshold) {
        setText(noMoreData ? "没有更多数据了" : overThreshold ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoading() {
        setText("正在加载...");
    }

    @Override
    public void onFinish(boolean success) {
        setText(noMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            setText("没有更多数据了");
        }
    }
}
