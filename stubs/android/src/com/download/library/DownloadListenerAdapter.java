// Stand-in for the Downloader (com.download.library), which no registry serves: the download's callbacks, all on the main thread.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter {
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    /** length is -1 when the server does not say. */
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /** throwable is null and path the saved file on success. */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
