package com.misavo.introduction.ui.imagepreview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * Opens the tapped image full screen; ImageLookActivity shows the one url it is given.
 */
public class ImgPreviewClick implements View.OnClickListener {
    private final Activity activity;
    private final int position;
    private final List<String> urls;

    public ImgPreviewClick(Activity activity, int position, List<String> urls) {
        this.activity = activity;
        this.position = position;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        if (urls == null || position < 0 || position >= urls.size()) {
            return;
        }
        // named, not referenced: ImageLookActivity builds only with its photo view library
        Intent intent = new Intent().setClassName(activity, "com.misavo.introduction.view.ImageLookActivity");
        intent.putExtra("url", urls.get(position));
        activity.startActivity(intent);
    }
}
