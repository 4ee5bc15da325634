// Stand-in for RichText (com.zzhoujay.richtext), which no registry serves: HTML into a TextView, images fetched in the background.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RichText {
    private final String html;
    private Callback callback;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sets the text at once with empty image slots, fetches each image off the main thread, then
     * sets the text again with the images (scaled down to the view's width) and calls done(true),
     * unless the view has left its window by then (its screen is gone, and so are the fields the
     * callback reads).
     */
    public void into(final TextView textView) {
        final Set<String> sources = new LinkedHashSet<>();
        textView.setText(Html.fromHtml(html, source -> {
            sources.add(source);
            return new ColorDrawable(0);
        }, null));
        if (sources.isEmpty()) {
            if (callback != null) callback.done(true);
            return;
        }
        new Thread(() -> {
            final Map<String, Bitmap> bitmaps = new HashMap<>();
            for (String source : sources) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) bitmaps.put(source, bitmap);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // a missing image keeps its empty slot
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!textView.isAttachedToWindow()) return;
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                textView.setText(Html.fromHtml(html, source -> {
                    Bitmap bitmap = bitmaps.get(source);
                    if (bitmap == null) return new ColorDrawable(0);
                    Drawable d = new BitmapDrawable(textView.getResources(), bitmap);
                    int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
                    if (width > 0 && w > width) {
                        h = h * width / w;
                        w = width;
                    }
                    d.setBounds(0, 0, w, h);
                    return d;
                }, null));
                if (callback != null) callback.done(true);
            });
        }).start();
    }
}
