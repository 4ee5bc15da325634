// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a layout that places its children left to right, wrapping into lines, up to a number of lines.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIFloatLayout extends ViewGroup {
    private int maxLines = Integer.MAX_VALUE;

    public QMUIFloatLayout(Context context) {
        this(context, null);
    }

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Children that would start a line past this many are not shown. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        int inner = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = arrange(inner, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the children line by line; returns the used width and height. */
    private int[] arrange(int maxWidth, boolean place) {
        int gap = QMUIDisplayHelper.dp2px(getContext(), 8);
        int x = 0, y = 0, lineHeight = 0, width = 0, height = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                lines++;
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (lines > maxLines) {
                if (place) child.layout(0, 0, 0, 0);
                continue;
            }
            if (place) child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            width = Math.max(width, x - gap);
            lineHeight = Math.max(lineHeight, h);
            height = Math.max(height, y + h);
        }
        return new int[]{width, height};
    }
}
