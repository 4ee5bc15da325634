/*
 * A click listener that opens ImageLookActivity. It passes only the url at the given position from
 * the list under the "url" extra, not the whole list.
 */
package com.misavo.introduction.ui.imagepreview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.misavo.introduction.view.ImageLookActivity;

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
        // A null list or an out-of-range position makes the click do nothing. For example,
        // position 3 with a list of three urls opens nothing.
        if (urls == null || position < 0 || position >= urls.size()) {
            return;
        }
        Intent intent = new Intent(activity, ImageLookActivity.class);
        // The key "url" has to match what ImageLookActivity reads.
        intent.putExtra("url", urls.get(position));
        activity.startActivity(intent);
    }
}
