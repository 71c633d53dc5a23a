/*
 * Custom view that splits its width evenly among the titles, draws each title centred in its slot,
 * and marks the slot at index with a bottom line or a dot. A tap picks a slot from its x position.
 * With a ViewPager attached, the tap moves the pager, and the pager's onPageSelected callback then
 * moves index, so the pager is the single source of the current tab. Without a pager, the tap sets
 * index directly.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.landevia.baseutils.R;

/**
 * 标题导航条:标题均分宽度,当前标题下方画指示条(线或圆点);点击标题切换 ViewPager,
 * 滑动 ViewPager 时同步当前标题
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    public enum StripType {
        LINE, POINT
    }

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF stripBounds = new RectF();
    private String[] titles = new String[0];
    private StripType stripType = StripType.LINE;
    private int activeColor;
    private int inactiveColor;
    private float stripWeight;
    private int index;
    /**
     * Null until setViewPager is called; while it is set, taps go through it.
     */
    private ViewPager viewPager;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns the 14 dp text size and 3 dp strip thickness defaults into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTabStrip);
        stripPaint.setColor(a.getColor(R.styleable.NavigationTabStrip_nts_color, Color.RED));
        activeColor = a.getColor(R.styleable.NavigationTabStrip_nts_active_color, Color.BLACK);
        inactiveColor = a.getColor(R.styleable.NavigationTabStrip_nts_inactive_color, Color.GRAY);
        titlePaint.setTextSize(a.getDimension(R.styleable.NavigationTabStrip_nts_size, 14 * density));
        titlePaint.setFakeBoldText(a.getBoolean(R.styleable.NavigationTabStrip_nts_bold, false));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        stripWeight = a.getDimension(R.styleable.NavigationTabStrip_nts_weight, 3 * density);
        // nts_type 1 selects the dot, and any other value, or none, gives the line.
        stripType = a.getInt(R.styleable.NavigationTabStrip_nts_type, 0) == 1 ? StripType.POINT : StripType.LINE;
        CharSequence[] attrTitles = a.getTextArray(R.styleable.NavigationTabStrip_nts_titles);
        if (attrTitles != null) {
            titles = new String[attrTitles.length];
            for (int i = 0; i < attrTitles.length; i++) {
                titles[i] = attrTitles[i].toString();
            }
        }
        a.recycle();
    }

    public void setTitles(String... titles) {
        // The array is kept as passed rather than copied, and the redraw picks up the new slot
        // count.
        this.titles = titles;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        titlePaint.setTypeface(typeface);
        invalidate();
    }

    public void setStripType(StripType stripType) {
        this.stripType = stripType;
        invalidate();
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        // Detaching from the previous pager stops its page changes from moving this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The index is also set directly, so the strip shows it without waiting for a page
        // callback.
        setTabIndex(index);
        viewPager.setCurrentItem(index);
    }

    private void setTabIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            // With no titles the touch is not consumed.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A 600 px strip with three titles has 200 px slots, so x = 450 gives tab 2. The clamp
            // keeps a release outside the view on an end tab: x = 650 gives 3, clamped to 2, and x
            // = -250 gives -1, clamped to 0.
            int tab = (int) (event.getX() / ((float) getWidth() / titles.length));
            tab = Math.max(0, Math.min(titles.length - 1, tab));
            if (viewPager != null) {
                viewPager.setCurrentItem(tab);
            } else {
                setTabIndex(tab);
            }
        }
        // Every event is consumed, so the view keeps receiving the gesture up to ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        // The bottom 2 x stripWeight is kept for the indicator, and the baseline centres the text
        // in the rest: with height 100, stripWeight 6, ascent -30 and descent 8, the centre is 44
        // and the baseline is 44 + 11 = 55.
        float stripArea = stripWeight * 2;
        float textY = (getHeight() - stripArea) / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == index ? activeColor : inactiveColor);
            // With Align.CENTER the x coordinate is the middle of the text, here the centre of the
            // slot.
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, textY, titlePaint);
        }
        float centerX = tabWidth * index + tabWidth / 2f;
        if (stripType == StripType.POINT) {
            // The dot sits stripWeight above the bottom edge, with radius stripWeight / 2 + 1.
            canvas.drawCircle(centerX, getHeight() - stripWeight, stripWeight / 2f + 1, stripPaint);
        } else {
            // The line spans the whole active slot, is stripWeight tall and sits flush with the
            // bottom.
            stripBounds.set(tabWidth * index, getHeight() - stripWeight, tabWidth * (index + 1), getHeight());
            canvas.drawRect(stripBounds, stripPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager selections, whether from swipes or from taps routed through setCurrentItem, move
        // the highlight here.
        setTabIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
