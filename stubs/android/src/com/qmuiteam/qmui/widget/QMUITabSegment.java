// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a scrollable row of text tabs with an indicator line, kept in step with a view pager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public static class Tab {
        final String text;

        public Tab(String text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int mode = MODE_FIXED, itemSpace, selected = -1, selectedColor = Color.BLUE;
    private boolean hasIndicator = true;
    private ViewPager pager;
    private long lastClickTime;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        // XML attributes of the library's tab segment (indicator, mode, colours) are not read
        // here; the mode always starts fixed and the selected colour blue.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FIXED);
    }

    public void addTab(Tab tab) {
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        int pad = QMUIDisplayHelper.dp2px(getContext(), 8);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            int index = strip.indexOfChild(v);
            long now = System.currentTimeMillis();
            if (index == selected && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onDoubleTap(index);
            }
            lastClickTime = now;
            selectTab(index);
        });
        strip.addView(view);
        layoutTabs();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= strip.getChildCount()) return;
        if (index == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(index);
            return;
        }
        int old = selected;
        selected = index;
        updateColors();
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) l.onTabUnselected(old);
            l.onTabSelected(index);
        }
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateColors();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /** MODE_SCROLLABLE: tabs keep their width, itemSpace apart; MODE_FIXED: tabs share the width. */
    public void setMode(int mode) {
        this.mode = mode;
        layoutTabs();
    }

    public void setItemSpaceInScrollMode(int space) {
        itemSpace = space;
        layoutTabs();
    }

    /** With useAdapterTitle the tabs are rebuilt from the adapter's page titles; else the added tabs stay. */
    public void setupWithViewPager(QMUIViewPager viewPager, boolean useAdapterTitle) {
        // This takes only a QMUIViewPager, where the library accepts any ViewPager, and reads the
        // adapter's titles just once; the library's tab segment also watches the adapter for data
        // changes and rebuilds its tabs, which this stub does not.
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            strip.removeAllViews();
            selected = -1;
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(new Tab(title == null ? "" : title.toString()));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void layoutTabs() {
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < strip.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = mode == MODE_SCROLLABLE && i > 0 ? itemSpace : 0;
            strip.getChildAt(i).setLayoutParams(lp);
        }
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == selected ? selectedColor : Color.DKGRAY);
        }
        indicatorPaint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selected < 0 || selected >= strip.getChildCount()) return;
        View tab = strip.getChildAt(selected);
        int h = QMUIDisplayHelper.dp2px(getContext(), 2);
        canvas.drawRect(strip.getLeft() + tab.getLeft(), getHeight() - h, strip.getLeft() + tab.getRight(), getHeight(), indicatorPaint);
    }
}
