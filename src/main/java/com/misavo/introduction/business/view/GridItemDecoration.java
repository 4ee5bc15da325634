/*
 * Adds an even gap around every grid cell and paints that gap. Each cell is inset by half the
 * spacing on all four sides, so two neighbours together leave the full spacing between them.
 * onDraw then fills the four strips around each child that is laid out, using the given colour
 * resource.
 */
package com.misavo.introduction.business.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the given width around the cells of a grid, filled with the given colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Colour resource id, resolved to a colour on each draw from the RecyclerView's context.
     */
    private final int colorRes;
    private final int spacing;
    private final Paint paint = new Paint();

    public GridItemDecoration(int colorRes, int spacing) {
        this.colorRes = colorRes;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops odd pixels: spacing 10 gives 5 per side and a 10 px gap between
        // cells, while spacing 9 gives 4 per side and an 8 px gap.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        int half = spacing / 2;
        // Only children currently laid out are painted, which covers what is on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The top strip includes the corner squares, and so does the bottom strip below. The
            // side strips cover only the child's own height, so corners are not painted twice.
            c.drawRect(child.getLeft() - half, child.getTop() - half, child.getRight() + half, child.getTop(), paint);
            c.drawRect(child.getLeft() - half, child.getBottom(), child.getRight() + half, child.getBottom() + half, paint);
            c.drawRect(child.getLeft() - half, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + half, child.getBottom(), paint);
        }
    }
}
