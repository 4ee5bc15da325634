// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a title bar with
// left and right buttons, as a RelativeLayout.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBar extends RelativeLayout {
    private final TextView titleView;
    private View lastLeft, lastRight;
    private int backgroundColor = Color.WHITE;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        // Attributes go only to RelativeLayout; the library's qmui_topbar_* attributes are not
        // read here.
        super(context, attrs);
        setBackgroundColor(backgroundColor);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 48dp whatever the parent asks; the library's bar takes it from
        // qmui_topbar_height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.dp2px(getContext(), 48), MeasureSpec.EXACTLY));
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        return titleView;
    }

    public void setTitleGravity(int gravity) {
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        // Only left gravity acts here and centring is never restored; the library's bar also
        // applies centre gravity.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            lp.addRule(CENTER_IN_PARENT, 0);
            lp.addRule(CENTER_VERTICAL);
            if (lastLeft != null) lp.addRule(RIGHT_OF, lastLeft.getId());
        }
        titleView.setLayoutParams(lp);
    }

    public void showTitlteView(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableRes, int viewId) {
        QMUIAlphaImageButton button = button(drawableRes, viewId);
        LayoutParams lp = new LayoutParams(QMUIDisplayHelper.dp2px(getContext(), 48), LayoutParams.MATCH_PARENT);
        if (lastLeft == null) lp.addRule(ALIGN_PARENT_LEFT);
        else lp.addRule(RIGHT_OF, lastLeft.getId());
        addView(button, lp);
        lastLeft = button;
        return button;
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableRes, int viewId) {
        QMUIAlphaImageButton button = button(drawableRes, viewId);
        addRightView(button, button.getId(), new LayoutParams(QMUIDisplayHelper.dp2px(getContext(), 48), LayoutParams.MATCH_PARENT));
        return button;
    }

    public void addRightView(View view, int viewId, LayoutParams lp) {
        view.setId(viewId == View.NO_ID ? View.generateViewId() : viewId);
        if (lastRight == null) lp.addRule(ALIGN_PARENT_RIGHT);
        else lp.addRule(LEFT_OF, lastRight.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
        lastRight = view;
    }

    private QMUIAlphaImageButton button(int drawableRes, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId == View.NO_ID ? View.generateViewId() : viewId);
        button.setImageResource(drawableRes);
        return button;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    /** 0 is fully transparent, 255 opaque; the title and buttons keep their own alpha. */
    public void setBackgroundAlpha(int alpha) {
        super.setBackgroundColor((backgroundColor & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24));
    }
}
