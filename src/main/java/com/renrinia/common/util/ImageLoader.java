/*
 * Decodes a bitmap on a new background thread and posts it to the main looper, where the ImageView
 * is updated.
 */
package com.renrinia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from an http(s) URL or a local file path off the main thread and sets it on the
 * view. An empty address or an image that fails to load leaves the view as it is.
 */
public class ImageLoader {

    public static void load(Context context, final ImageView view, final String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Views may only be changed on the main thread, so the decoded bitmap is handed to this
        // handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, so when two loads target the same view, the one that
        // finishes last sets the image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(address);
                // A null bitmap posts nothing, so the view keeps its previous image.
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap decode(String address) {
        // Any address starting with "http", which includes "https", is read over the network;
        // everything else is treated as a file path.
        if (!address.startsWith("http")) {
            return BitmapFactory.decodeFile(address);
        }
        try (InputStream in = new URL(address).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
