/*
 * Draws the bar from three millisecond values scaled to the width between padding and the thumb.
 * It turns touch x positions back into milliseconds for the seek listener. The dragging flag
 * decides whether the thumb follows the finger or outside calls to setCurrentDuration. All
 * positions are clamped into 0..maxDuration when a maximum is known.
 */
package com.misavo.introduction.business.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.misavo.introduction.util.DensityUtils;

/**
 * A time bar in milliseconds: gray track, lighter buffered part, green played part and a round
 * thumb. A tap reports seekToDuration; a drag reports start, each move and stop, and the thumb
 * follows the finger instead of setCurrentDuration meanwhile.
 */
public class ProgressTimeBar extends View {
    /**
     * While this is 0 the bar draws empty and touches are refused.
     */
    private long maxDuration;
    private long currentDuration;
    private long bufferDuration;
    private SeekListener seekListener;
    /**
     * True from the first move past the touch slop until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean dragging;
    private float downX;
    private final int touchSlop;
    private final int thumbRadius;
    private final int barHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressTimeBar(Context context) {
        this(context, null);
    }

    public ProgressTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbRadius = DensityUtils.dip2px(context, 7);
        barHeight = DensityUtils.dip2px(context, 3);
    }

    public void setMaxDuration(long maxDuration) {
        // A negative maximum becomes 0. Values set earlier are not clamped again.
        this.maxDuration = Math.max(0, maxDuration);
        invalidate();
    }

    public void setCurrentDuration(long currentDuration) {
        // Updates while dragging are dropped, so playback ticks do not pull the thumb away from
        // the finger.
        if (!dragging) {
            this.currentDuration = clamp(currentDuration);
            invalidate();
        }
    }

    public void setBufferDuration(long bufferDuration) {
        this.bufferDuration = clamp(bufferDuration);
        invalidate();
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    private long clamp(long duration) {
        // Example with maxDuration 1000: 1500 becomes 1000 and -5 becomes 0. With no maximum only
        // the floor of 0 applies.
        return Math.max(0, maxDuration > 0 ? Math.min(duration, maxDuration) : duration);
    }

    private float barLeft() {
        // The bar is inset by the thumb radius so the thumb stays inside the view at both ends.
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        // The width is at least 1 so durationAt never divides by zero before layout.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(long duration) {
        // Example: barWidth 200 px, maxDuration 60000 and duration 15000 give 50 px right of
        // barLeft.
        return barLeft() + (maxDuration > 0 ? barWidth() * duration / maxDuration : 0);
    }

    private long durationAt(float x) {
        // The fraction is clamped, so a touch left of the bar gives 0 and one right of it gives
        // maxDuration.
        float fraction = Math.max(0, Math.min(1, (x - barLeft()) / barWidth()));
        return (long) (fraction * maxDuration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps to the thumb's diameter plus padding unless the parent fixes it.
        int height = resolveSize(2 * thumbRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = cy - barHeight / 2f;
        float bottom = cy + barHeight / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(barLeft(), top, barLeft() + barWidth(), bottom, paint);
        paint.setColor(Color.GRAY);
        // Buffer and played parts are drawn over the track in this order, so the played colour
        // sits on top and the thumb shares its colour.
        canvas.drawRect(barLeft(), top, xOf(bufferDuration), bottom, paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawRect(barLeft(), top, xOf(currentDuration), bottom, paint);
        canvas.drawCircle(xOf(currentDuration), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxDuration <= 0) {
            // Returning false here means the view does not take the gesture at all.
            return false;
        }
        long duration = durationAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // This keeps a scrolling parent from taking over the gesture while the finger is
                // on the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (seekListener != null) {
                        // The drag start is reported at the point where the finger went down, not
                        // where it is now.
                        seekListener.startDraggingBar(this, durationAt(downX));
                    }
                }
                if (dragging) {
                    currentDuration = duration;
                    invalidate();
                    if (seekListener != null) {
                        seekListener.moveDraggingBar(this, duration);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting always puts the thumb at the release point, whether the gesture was a
                // tap or a drag.
                currentDuration = duration;
                invalidate();
                if (dragging) {
                    dragging = false;
                    if (seekListener != null) {
                        seekListener.stopDraggingBar(this, duration);
                    }
                } else if (seekListener != null) {
                    seekListener.seekToDuration(this, duration);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports nothing to the listener. The thumb stays where the drag left it
                // until setCurrentDuration moves it.
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as extra pointers, go to View's default handling.
        return super.onTouchEvent(event);
    }

    public interface SeekListener {
        void startDraggingBar(ProgressTimeBar timeBar, long duration);

        void seekToDuration(ProgressTimeBar timeBar, long duration);

        void moveDraggingBar(ProgressTimeBar timeBar, long duration);

        void stopDraggingBar(ProgressTimeBar timeBar, long duration);
    }
}
