// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a button on a rounded, outlined background.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIRoundButton extends Button {
    private final GradientDrawable background = new GradientDrawable();

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are fixed; the library's button reads qmui_backgroundColor and qmui_borderColor,
        // which are ignored here.
        background.setColor(0xFFF2F2F2);
        background.setStroke(QMUIDisplayHelper.dp2px(context, 1), Color.LTGRAY);
        setBackground(background);
        setAllCaps(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(Math.min(w, h) / 2f);
    }
}
