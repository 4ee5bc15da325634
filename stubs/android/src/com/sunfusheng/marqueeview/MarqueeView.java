// Stand-in for MarqueeView (com.sunfusheng.marqueeview), which no registry serves: a flipper rolling up through lines of text.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval and slide are fixed at 3000 and 500 ms; the library's view reads them from
        // mvInterval and mvAnimDuration, which are ignored here.
        setFlipInterval(3000);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    /** Shows the lines one at a time, rolling on every 3 s when there is more than one. */
    public void startWithList(List<String> lines) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < lines.size(); i++) {
            final int position = i;
            TextView view = new TextView(getContext());
            view.setText(lines.get(i));
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position, (TextView) v);
            });
            addView(view);
        }
        if (lines.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        a.setDuration(500);
        return a;
    }
}
