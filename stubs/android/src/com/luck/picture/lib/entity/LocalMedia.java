// Stand-in for PictureSelector (com.luck.picture.lib), whose served 2.x builds are on androidx: a chosen file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** The file's path on this device. */
    public String getPath() {
        return path;
    }

    /** Its MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }
}
