package com.misavo.introduction.business.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that never scrolls vertically itself, for a list inside a scroll view.
 */
public class MyStaggeredGridLayoutManagerNoScroll extends StaggeredGridLayoutManager {
    public MyStaggeredGridLayoutManagerNoScroll(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
