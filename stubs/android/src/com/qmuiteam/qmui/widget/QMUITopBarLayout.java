// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: the top bar's
// frame, holding a QMUITopBar as its first child and a divider line under it.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBarLayout extends FrameLayout {
    private final QMUITopBar topBar;
    private final View divider;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner bar is made without the AttributeSet, so qmui_topbar_* XML attributes set on
        // this layout have no effect; the library passes them to its bar.
        topBar = new QMUITopBar(context);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public TextView setTitle(String title) {
        return topBar.setTitle(title);
    }

    public void showTitlteView(boolean show) {
        topBar.showTitlteView(show);
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableRes, int viewId) {
        return topBar.addLeftImageButton(drawableRes, viewId);
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableRes, int viewId) {
        return topBar.addRightImageButton(drawableRes, viewId);
    }

    public void addRightView(View view, int viewId, RelativeLayout.LayoutParams lp) {
        topBar.addRightView(view, viewId, lp);
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        divider.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setBackgroundAlpha(int alpha) {
        topBar.setBackgroundAlpha(alpha);
        divider.setAlpha(alpha / 255f);
    }
}
