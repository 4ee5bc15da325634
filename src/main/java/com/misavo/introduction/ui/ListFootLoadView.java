/*
 * Builds a centered footer row, 45 dp tall, with a spinning loading icon and the text 正在加载...
 * beside it, both tinted gray.
 */
package com.misavo.introduction.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.util.DensityUtils;

public class ListFootLoadView extends LinearLayout {
    /**
     * height and iconSize are dp values read only by the constructor, so changing them
     * afterwards has no effect.
     */
    int height = 45;
    int iconSize = 25;
    /**
     * Like the sizes above, the message and the colour are applied only in the constructor.
     */
    String message = "正在加载...";
    int defaultColor = Color.GRAY;
    Context context;

    public ListFootLoadView(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // AbsListView params: ListView casts its footers' params to them (RecyclerView converts any).
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, height)));
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(context, iconSize), DensityUtils.dip2px(context, iconSize)));
        // The rotation starts at construction and is not stopped in this class, so the icon keeps
        // spinning while the view is shown.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation_clockwise);
        iv.startAnimation(operatingAnim);
        iv.setImageResource(R.mipmap.img_common_progress6);
        // The colour filter tints the icon the same gray as the text.
        iv.setColorFilter(defaultColor);

        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(defaultColor);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10 dp left margin separates the text from the icon.
        tvLayoutParams.setMargins(DensityUtils.dip2px(context, 10), 0, 0, 0);
        tv.setLayoutParams(tvLayoutParams);
        //中心文字
        tv.setText(message);
        addView(iv);
        addView(tv);
    }
}
