// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the navigator that
// lays the adapter's title views in a row (scrolling sideways when wider than the strip), with the adapter's
// indicator over them, and tells the titles which one is selected and which ones the pager moves between.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean skimOver;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private final List<IPagerTitleView> titleViews = new ArrayList<>();
    private int currentIndex = -1;
    private int lastIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * The library's adapter also offers notifyDataSetChanged, which its navigator observes to
     * rebuild; this stub has no observer, so a changed count shows only after setAdapter is called
     * again while attached.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            init();
        }
    }

    /** When true, the titles the pager passes over on a jump are also told they are entered and left. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /**
     * Unlike the library, there is no onDetachFromMagicIndicator here, so attached never goes back
     * to false.
     */
    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        titleViews.clear();
        currentIndex = -1;
        lastIndex = -1;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            titleViews.add(titleView);
            if (titleView instanceof View) {
                titleContainer.addView((View) titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        FrameLayout layer = new FrameLayout(context);
        layer.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        IPagerIndicator indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            layer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        scrollView.addView(layer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < count; i++) {
            titleViews.get(i).onDeselected(i, count);
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = titleViews.size();
        if (position < 0 || position >= count || position == currentIndex) {
            return;
        }
        lastIndex = currentIndex;
        currentIndex = position;
        if (lastIndex >= 0) {
            titleViews.get(lastIndex).onDeselected(lastIndex, count);
        }
        titleViews.get(position).onSelected(position, count);
        IPagerTitleView selected = titleViews.get(position);
        if (selected instanceof View && scrollView != null) {
            final View view = (View) selected;
            scrollView.post(() -> scrollView.smoothScrollTo(
                    Math.max(0, view.getLeft() - (scrollView.getWidth() - view.getWidth()) / 2), 0));
        }
    }

    /**
     * The library also passes onPageScrollStateChanged to navigators; this stub has no such call,
     * so titles learn only of offsets and selections, never of a settled scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleViews.size();
        if (positionOffset <= 0 || position + 1 >= count) {
            return;
        }
        int next = position + 1;
        if (!skimOver && !isEndOfMove(position) && !isEndOfMove(next)) {
            return;
        }
        boolean leftToRight = currentIndex >= next;
        titleViews.get(position).onLeave(position, count, positionOffset, leftToRight);
        titleViews.get(next).onEnter(next, count, positionOffset, leftToRight);
    }

    private boolean isEndOfMove(int index) {
        return index == currentIndex || index == lastIndex;
    }
}
