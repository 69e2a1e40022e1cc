// Stand-in for the ad SDK's image loader: fetches and decodes an image on the calling thread.
package com.dalsaria.euthenia.util.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ImageLoader {
    public interface ImageLoadCallback {
        void onTimeout();
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Null when there is no address or the image can't be had; onTimeout when the server is too slow. */
    public Bitmap loadBitmap(String url, Context context, ImageLoadCallback callback) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            callback.onTimeout();
        } catch (IOException e) {
            // no image
        }
        return null;
    }
}
