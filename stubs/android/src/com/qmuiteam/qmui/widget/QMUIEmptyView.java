// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a placeholder showing a loading spinner and/or a line of text.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {
    private final ProgressBar loading;
    private final TextView detail;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A platform ProgressBar stands in here for the library's own loading view.
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        detail = new TextView(context);
        detail.setTextColor(Color.GRAY);
        detail.setGravity(Gravity.CENTER);
        detail.setVisibility(GONE);
        addView(detail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show(boolean loading) {
        setLoadingShowing(loading);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setLoadingShowing(boolean show) {
        loading.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDetailText(String text) {
        detail.setText(text);
        detail.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
