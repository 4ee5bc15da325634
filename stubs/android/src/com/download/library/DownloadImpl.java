// Stand-in for the Downloader (com.download.library), which no registry serves: HTTP downloads to a file on a background thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImpl {
    private static final DownloadImpl INSTANCE = new DownloadImpl();

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private File target;
        private boolean uniquePath, force;
        private String url;

        Request(Context context) {
            this.context = context;
        }

        public Request target(File target) {
            this.target = target;
            return this;
        }

        /** When set and the target exists, the download goes to a new file name beside it. */
        public Request setUniquePath(boolean uniquePath) {
            this.uniquePath = uniquePath;
            return this;
        }

        /** When not set, an existing target is reported as the result without downloading again. */
        public Request setForceDownload(boolean force) {
            this.force = force;
            return this;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public void enqueue(final DownloadListenerAdapter listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            final File file = uniquePath && target.exists()
                    ? new File(target.getParentFile(), SystemClock.elapsedRealtime() + "-" + target.getName()) : target;
            final Extra extra = new Extra(url, file);
            if (!force && file.exists()) {
                main.post(() -> listener.onResult(null, uri(file), url, extra));
                return;
            }
            new Thread(() -> {
                long start = SystemClock.elapsedRealtime();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() >= 400) throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                        final long length = conn.getContentLengthLong();
                        final String agent = System.getProperty("http.agent");
                        final String disposition = conn.getHeaderField("Content-Disposition");
                        final String mime = conn.getContentType();
                        main.post(() -> listener.onStart(url, agent, disposition, mime, length, extra));
                        file.getParentFile().mkdirs();
                        long done = 0, lastReport = 0;
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[16384];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                long now = SystemClock.elapsedRealtime();
                                if (now - lastReport >= 200) {
                                    lastReport = now;
                                    progress(main, listener, done, length, now - start);
                                }
                            }
                        }
                        progress(main, listener, done, length, SystemClock.elapsedRealtime() - start);
                    } finally {
                        conn.disconnect();
                    }
                    // The boolean that onResult returns is ignored here; in the library, false
                    // leaves the finished download to the library's own handling.
                    main.post(() -> listener.onResult(null, uri(file), url, extra));
                } catch (final Exception e) {
                    file.delete();
                    main.post(() -> listener.onResult(e, null, url, extra));
                }
            }).start();
        }

        /** A content Uri from the app's FileProvider, so that another app (the installer) may read the file. */
        private Uri uri(File file) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }

        private void progress(Handler main, DownloadListenerAdapter listener, long done, long length, long used) {
            main.post(() -> listener.onProgress(url, done, length, used));
        }
    }
}
