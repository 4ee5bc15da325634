package com.misavo.introduction.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.misavo.introduction.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the home page: each picture fills its page, cropped, with the default
 * picture while it loads or when it fails.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_default_rect_port).error(R.mipmap.ic_default_rect_port))
                .into(imageView);
    }
}
