/*
 * A ViewPager with a switch for swiping. When canSlide is false, touches are neither intercepted
 * nor handled, so setCurrentItem is the only way to change pages.
 */
package com.misavo.introduction.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages still change through setCurrentItem.
 */
public class MyViewPager extends ViewPager {
    private boolean canSlide = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is turned off, returning false here lets touches go on to the page's child
        // views instead of starting a swipe.
        return canSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSlide && super.onTouchEvent(ev);
    }
}
