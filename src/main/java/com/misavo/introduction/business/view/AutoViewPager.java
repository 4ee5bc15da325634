/*
 * ViewPager that moves forward one page every 5000 ms and wraps to the first page, with startPlay
 * and stopPlay driving a self-reposting Runnable on its Handler.
 */
package com.misavo.introduction.business.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoViewPager extends ViewPager {
    public Handler handler = new Handler();
    private int PLAY_INTERVAL_TIME = 5000;

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoViewPager(Context context) {
        super(context);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before advancing keeps the cycle going; with 3 pages and item 2 shown,
            // 3 > 3 fails and the pager returns to item 0.
            handler.postDelayed(this, PLAY_INTERVAL_TIME);
            if (getAdapter().getCount() > getCurrentItem() + 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            } else {
                setCurrentItem(0, true);
            }
        }
    };

    public void startPlay() {
        // Removing pending posts first keeps repeated startPlay calls from queuing a second cycle.
        stopPlay();
        if ((null != handler) && (null != runnable)) {
            handler.postDelayed(runnable, PLAY_INTERVAL_TIME);
        }
    }

    public void stopPlay() {
        if ((null != handler) && (null != runnable)) {
            handler.removeCallbacks(runnable);
        }
    }

}
