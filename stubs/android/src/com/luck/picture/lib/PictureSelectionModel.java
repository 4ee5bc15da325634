// Stand-in for PictureSelector (com.luck.picture.lib), whose served 2.x builds are on androidx: the gallery request, answered by the device's own picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/** The picker can't show a theme, columns, camera, zoom, crop or compression: those calls only keep the chain. */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9, selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int style) { return this; }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) { return this; }

    public PictureSelectionModel imageSpanCount(int count) { return this; }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) { return this; }

    public PictureSelectionModel isCamera(boolean camera) { return this; }

    public PictureSelectionModel imageFormat(String format) { return this; }

    public PictureSelectionModel isZoomAnim(boolean zoom) { return this; }

    public PictureSelectionModel sizeMultiplier(float multiplier) { return this; }

    public PictureSelectionModel setOutputCameraPath(String path) { return this; }

    public PictureSelectionModel enableCrop(boolean crop) { return this; }

    public PictureSelectionModel compress(boolean compress) { return this; }

    /** Opens the picker; the choice comes back to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
        PictureSelector.maxResults = multiple ? maxSelectNum : 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(PictureSelector.mimeOf(mimeType))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }
}
