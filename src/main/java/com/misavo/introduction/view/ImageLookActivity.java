/*
 * Full-screen viewer for one picture: the shared ImageLoader loads the image named by the "url"
 * intent extra into a zoomable PhotoView. It sits under a black bar whose close button finishes
 * the activity. No presenter is used, so createPresenter returns null.
 */
package com.misavo.introduction.view;

import android.view.View;
import android.widget.ImageButton;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLookActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_look;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().setBackgroundColor(getResources().getColor(R.color.black));

        // A newly built ImageButton has no id set, so this passes View.NO_ID. The close listener
        // goes on the button view that addRightImageButton returns.
        getNbBar().addRightImageButton(R.mipmap.img_close, new ImageButton(getContext()).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), photoView, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
    }
}
