/*
 * Builds a white list header row, 160 dp high, showing one image loaded from a URL fixed at
 * construction, centered and fitted inside a 16 dp margin.
 */
package com.misavo.introduction.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misavo.introduction.R;
import com.misavo.introduction.util.DensityUtils;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GardenStrategyHeadView extends LinearLayout {
    Context mContext;
    String mUrl;
    /**
     * Every constructor needs the URL, so none has the signature a layout inflater calls and the
     * view can only be created in code. initView runs once per instance.
     */
    public GardenStrategyHeadView(Context context, String url) {
        super(context);
        mContext = context;
        mUrl = url;
        initView();
    }

    public GardenStrategyHeadView(Context context, AttributeSet attrs, String url) {
        super(context, attrs);
        mContext = context;
        mUrl = url;
        initView();
    }

    public GardenStrategyHeadView(Context context, AttributeSet attrs, int defStyleAttr, String url) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mUrl = url;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Height is fixed at 160 dp whatever the image's size. These params are set on the view
        // itself, before any parent adds it: AbsListView params, as ListView casts its headers' params.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 160)));
        setBackgroundColor(getResources().getColor(R.color.white));
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image load starts here, once, so reassigning mUrl afterwards does not reload the
        // image.
        ImageLoader.getInstance().displayImage(mUrl, iv, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        LayoutParams ivLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins of 16 dp on each side leave the image 128 dp tall (160 minus 32) and 32 dp
        // narrower than the row.
        ivLayoutParams.setMargins(DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16));
        iv.setLayoutParams(ivLayoutParams);
        addView(iv);
    }
}
