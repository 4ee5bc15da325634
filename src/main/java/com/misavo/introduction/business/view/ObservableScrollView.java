/*
 * Nested scroll view that reports scroll and over-scroll changes to optional listeners. When it is
 * given a parent ScrollView, it also decides per move event whether that parent may intercept
 * touches. On ACTION_DOWN it stops the parent from intercepting. On each move it lets the parent
 * take over only when this view is already at its top or bottom edge in the drag direction, and on
 * ACTION_UP it releases the parent again. This nesting logic runs only after onInterceptTouchEvent
 * has found the content taller than the view.
 */
package com.misavo.introduction.business.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends NestedScrollView {
    /**
     * Finger Y from the last handled down or move event, used to tell the drag direction.
     */
    private int currentY;
    private ScrollView parentScrollView;
    /**
     * When false, the next onTouchEvent call ignores its event and sets this back to true.
     */
    private Boolean touch = true;

    public void setTouch(Boolean touch) {
        this.touch = touch;
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    public interface ScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollChangedListener scrollChangedListener = null;

    public void setScrollViewListener(ScrollChangedListener scrollViewListener) {
        this.scrollChangedListener = scrollViewListener;
    }

    public interface OverScrolledListener {
        void onOverScrolled(ObservableScrollView scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    private OverScrolledListener overScrolledListener = null;

    public void setOverScrolledListener(OverScrolledListener overScrolledListener) {
        this.overScrolledListener = overScrolledListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledListener != null) {
            overScrolledListener.onOverScrolled(this, scrollX, scrollY, clampedX, clampedY);
        }
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by onInterceptTouchEvent once the first child is taller than this view; nothing here
     * sets it back to false.
     */
    private boolean canScoll = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (touch) {
            View child = getChildAt(0);
            if (parentScrollView != null && canScoll) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    int height = child.getMeasuredHeight();
                    // Maximum scroll offset: a 1500 px child in a 500 px view gives 1000.
                    height = height - getMeasuredHeight();
                    int y = getScrollY();
                    int sy = (int) ev.getY();
                    // A finger moving down (Y grows) drags the content toward its top; at scrollY
                    // 0 the parent is allowed to intercept, and this event returns false without
                    // reaching super.
                    if (currentY < sy) {
                        if (y <= 0) {
                            // 滑到头，把事件传给父scrollview
                            setParentScrollAble(true);
                            return ret;
                        } else {
                            //还没到头，不响应父scrollview
                            setParentScrollAble(false);
                        }
                    } else if (currentY > sy) {
                        // A finger moving up at the bottom offset hands over to the parent in the
                        // same way.
                        if (y >= height) {
                            // 滑到尾，交给父scrollview
                            setParentScrollAble(true);
                            return ret;
                        } else {
                            setParentScrollAble(false);
                        }
                    }
                    // Only reached when no edge hand-over returned early, so the reference Y stays
                    // at the last point where this view kept the gesture.
                    currentY = sy;
                }
            }
            ret = super.onTouchEvent(ev);
        } else {
            touch = true;
        }

        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        View child = getChildAt(0);
        if (child != null && child.getHeight() > getHeight()) {
            canScoll = true;
        }
        //当有父scrollview,并且本身可以滚动时，需要做滑动拦截的处理
        if (parentScrollView != null && canScoll) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //首先禁止父scrollview截断touch事件
                currentY = (int) ev.getY();
                setParentScrollAble(false);
                ret = super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                //放开父scrollview的touch事件截断
                setParentScrollAble(true);
                ret = super.onInterceptTouchEvent(ev);
            } else {
                ret = super.onInterceptTouchEvent(ev);
            }
        } else {
            ret = super.onInterceptTouchEvent(ev);
        }
        return ret;
    }

    private void setParentScrollAble(boolean flag) {
        if (parentScrollView != null) {
            // The flag is inverted because the platform call takes a disallow value: true here
            // lets the parent intercept.
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }
}
