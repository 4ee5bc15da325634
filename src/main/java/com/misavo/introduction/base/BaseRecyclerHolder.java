/*
 * Sizes a row's child views from the screen's pixel size and then fills them in. The width and
 * height come from fractions of the screen, divided by a column count. The filled view then gets a
 * Glide image with rounded corners, or a background drawable. Text size is scaled from a 14sp
 * base.
 */
package com.misavo.introduction.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Row holder whose helpers size views as a share of the screen: a share of 1 or more fills the
 * parent's width, and sizes are divided among the given number of columns.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Width and height use different bases, width from the screen width and height from the screen
     * height. Only width can become MATCH_PARENT. Example: on 1080x1920 with widthPercent 0.5,
     * heightPercent 0.2 and 2 columns, the width is 1080*0.5/2=270 and the height is
     * 1920*0.2/2=192 px. The view must exist in itemView and already have layout params.
     */
    private <V extends View> V sized(Context context, double widthPercent, double heightPercent, int viewId, int columns) {
        V view = itemView.findViewById(viewId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        lp.width = widthPercent >= 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (screenWidth * widthPercent / columns);
        lp.height = (int) (screenHeight * heightPercent / columns);
        view.setLayoutParams(lp);
        return view;
    }

    public void showRoundImageUrlPercent(Context context, double widthPercent, double heightPercent, int viewId, int radius, String url, int columns) {
        ImageView imageView = sized(context, widthPercent, heightPercent, viewId, columns);
        // RoundedCorners takes its radius in pixels, so radius is not converted from dp.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public void setPlaceholderResourcePercent(Context context, double widthPercent, double heightPercent, int viewId, int drawableRes, int columns) {
        View view = sized(context, widthPercent, heightPercent, viewId, columns);
        view.setBackgroundResource(drawableRes);
    }

    public void setTextByPercent(Context context, double scale, int viewId, String text) {
        TextView textView = itemView.findViewById(viewId);
        // The size is in sp, so a scale of 1.5 gives 21sp and the user's font scaling still
        // applies.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * scale));
        textView.setText(text);
    }
}
