/*
 * Serves bitmaps by URL from an in-memory LRU cache and downloads and decodes misses on a pool of
 * three threads. Every result is delivered through UIThread, so listeners run on the main thread
 * and never inside the loadImage call itself. displayImage is loadImage with a listener that sets
 * the bitmap on the view, and one shared instance holds both the cache and the pool.
 */
package com.jalvorix.ad.sdk.util.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 后台线程下载并解码, 内存缓存, 主线程回调
 */
public class ImageLoader implements IImageLoader {

    private static final ImageLoader instance = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The limit counts bytes because sizeOf returns each bitmap's byte count. 8 MiB holds two
     * 1000x1000 ARGB_8888 bitmaps of 4,000,000 bytes each, and adding a third evicts the least
     * recently used.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoader getInstance() {
        return instance;
    }

    @Override
    public void displayImage(Context context, String url, final ImageView imageView) {
        loadImage(context, url, new ImageLoadListener() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            // A failed load leaves the view's current image unchanged.
            @Override
            public void onLoadFailed() {
            }
        });
    }

    @Override
    public void loadImage(Context context, final String url, final ImageLoadListener listener) {
        // Even this failure is posted rather than called directly, which keeps every callback
        // asynchronous.
        if (TextUtils.isEmpty(url)) {
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed();
                }
            });
            return;
        }
        final Bitmap cached = cache.get(url);
        if (cached != null) {
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccess(url, cached);
                }
            });
            return;
        }
        // Misses for the same URL that arrive before the first download finishes each start their
        // own download, and each finished download stores its bitmap under the URL.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream returns null for data it cannot decode, which takes the
                        // same failure path as an exception.
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    ZCLogger.e("ImageLoader", e.getMessage());
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    cache.put(url, result);
                }
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }
}
