// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a layout around one
// content view (its child in the layout file). Pulling the content down past the header's height while it is
// at its top refreshes; pulling it up at its end loads more (once a load-more listener is set, until no more
// data is reported). Header and footer come from the default creators (the classic text rows when none is
// set); the app ends each load with finish*.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private final RefreshHeader header;
    private final RefreshFooter footer;
    private final View headerView;
    private final View footerView;
    private final int barHeight;
    private final int touchSlop;
    private View contentView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean noMoreData;
    private int state = IDLE;
    private int offset;
    private float downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are only passed to ViewGroup, so the options the real layout reads from its XML
     * attributes have no effect here.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = defaultHeaderCreator != null ? defaultHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = defaultFooterCreator != null ? defaultFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        headerView = (View) header;
        footerView = (View) footer;
        addView(headerView);
        addView(footerView);
    }

    /** The header of every SmartRefreshLayout made after this call. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    /** The footer of every SmartRefreshLayout made after this call. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child other than the header and footer made in the constructor is taken as
        // content, and the last one wins; the real layout would take a RefreshHeader or
        // RefreshFooter child in the XML as its header or footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
            }
        }
    }

    // ---- listeners and the app's reports ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the header and refreshes, once the layout is on screen. */
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        post(() -> {
            if (state == IDLE) {
                startRefresh();
            }
        });
        return true;
    }

    public void finishRefresh(boolean success) {
        if (state != REFRESHING) {
            return;
        }
        // The header slides back at once; the real layout first waits for the delay that the
        // header's onFinish returns, which keeps the finished state in view.
        header.onFinish(success);
        state = IDLE;
        animateTo(0);
    }

    public void finishLoadMore(boolean success) {
        if (state != LOADING) {
            return;
        }
        footer.onFinish(success);
        state = IDLE;
        animateTo(0);
    }

    /** Ends the load and stops further loads until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        footer.setNoMoreData(true);
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        noMoreData = false;
        footer.setNoMoreData(false);
        header.onRefreshing();
        animateTo(barHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.onLoading();
        animateTo(-barHeight);
        onLoadMoreListener.onLoadMore(this);
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
            height = resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec);
        }
        int barWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        headerView.measure(barWidthSpec, barHeightSpec);
        footerView.measure(barWidthSpec, barHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        headerView.layout(0, -barHeight, width, 0);
        footerView.layout(0, height, width, height + barHeight);
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        applyOffset();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        headerView.setTranslationY(offset);
        footerView.setTranslationY(offset);
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    // ---- touch ----

    private boolean canPullDown() {
        return onRefreshListener != null && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return onLoadMoreListener != null && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) {
                    return state == PULLING_DOWN || state == PULLING_UP;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    state = PULLING_DOWN;
                    return true;
                }
                // Loading starts only from a pull; the real layout by default also loads by itself
                // when the content is scrolled to its end.
                if (dy < -touchSlop && canPullUp()) {
                    state = PULLING_UP;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (state == IDLE) {
                    if (dy > touchSlop && canPullDown()) {
                        state = PULLING_DOWN;
                    } else if (dy < -touchSlop && canPullUp()) {
                        state = PULLING_UP;
                    }
                }
                if (state == PULLING_DOWN) {
                    setOffset((int) Math.max(0, dy / 2));
                    header.onPulling(offset >= barHeight);
                } else if (state == PULLING_UP) {
                    setOffset((int) Math.min(0, dy / 2));
                    footer.onPulling(-offset >= barHeight);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN && offset >= barHeight) {
                    startRefresh();
                } else if (state == PULLING_UP && -offset >= barHeight && !noMoreData) {
                    startLoadMore();
                } else if (state == PULLING_DOWN || state == PULLING_UP) {
                    state = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
