package com.misavo.introduction.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer of a list that has no more pages. Made in code it shows "没有更多了"; as the root of
 * R.layout.nomoreloading_layout it holds that layout's no-data and loading rows.
 */
public class NoLoadingMoreView extends LinearLayout {
    public NoLoadingMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("没有更多了");
        text.setPadding(0, 24, 0, 24);
        addView(text);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public NoLoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
