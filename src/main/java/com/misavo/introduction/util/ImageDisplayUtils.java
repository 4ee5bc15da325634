package com.misavo.introduction.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayUtils {
    /** Shows placeholderRes (if not 0) while loading, on an empty url and on failure. */
    public static DisplayImageOptions getImageLoaderOptions(int placeholderRes, boolean cacheInMemory, boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .build();
    }
}
