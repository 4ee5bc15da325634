// Stand-in for Banner 1.x (com.youth.banner), whose served 2.x has another API (no BannerConfig): makes and fills a banner page's view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
